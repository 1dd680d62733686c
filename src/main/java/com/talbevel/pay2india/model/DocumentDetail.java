package com.talbevel.pay2india.model;

/**
 * A document picked for upload: the local file, its attachment id and type, and whether it has
 * been uploaded (isSync 1) with the path the server gave it.
 */
public class DocumentDetail {

    private String attachmentId;
    private String imgPath;
    private String serverPath;
    private int type;
    /**
     * isSync is 0 on a new instance, so a document counts as not uploaded until it is set to 1.
     */
    private int isSync;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * The server path holds meaning only once the document is uploaded (isSync 1).
     */
    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public int getType() {
        return type;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }
}
