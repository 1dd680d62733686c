package com.talbevel.pay2india.view.basecomponent;

/**
 * The host's toolbar, which a fragment sets up for itself when it is shown.
 */
public interface OpenFragment {
    /**
     * Twelve arguments in a row, mostly booleans: only their order decides which toolbar items
     * show.
     */
    void setTitleAndToolbar(String tag, boolean showMenu, boolean showBack, boolean showFilter, boolean showSearch,
                            boolean showShare, boolean showCart, boolean showNotification, String title,
                            boolean showDownload, boolean showAdd, boolean showRefresh);
}
