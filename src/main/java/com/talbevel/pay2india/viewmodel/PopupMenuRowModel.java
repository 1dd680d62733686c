package com.talbevel.pay2india.viewmodel;

/**
 * One entry of the home screen's service popup menu. The service rows read from the database
 * carry the service type as name, whether it is active and its limit; the rows shown carry an id,
 * a label, an icon and the code that decides which screen opens.
 */
public class PopupMenuRowModel {

    private String id;
    private String name;
    private boolean isActive;
    /**
     * limit stays the string as given. Nothing here parses it as a number.
     */
    private String limit;
    private int constantPosition;
    /**
     * An int resource id for the icon, 0 until set.
     */
    private int resource;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public int getConstantPosition() {
        return constantPosition;
    }

    public void setConstantPosition(int constantPosition) {
        this.constantPosition = constantPosition;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
