package com.caltano.view.popup;

/**
 * When set on a MorePopupWindow, the default item actions are skipped.
 */
public interface MorePopupCallback {
}
