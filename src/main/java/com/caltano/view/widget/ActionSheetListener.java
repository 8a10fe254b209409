package com.caltano.view.widget;

/**
 * Callbacks of an ActionSheet, set with OptionsPopup.setListener.
 */
public interface ActionSheetListener {

	/**
	 * An item was tapped; index follows the titles given to setOtherButtonTitles. The sheet is
	 * dismissed right after.
	 */
	public void onItemClick(ActionSheet actionSheet, int index);

	/**
	 * The sheet was closed without a choice, by its cancel button or, for a cancelable sheet, a
	 * tap outside the buttons. onDismiss follows.
	 */
	public void onCancel();

	/**
	 * The sheet was dismissed, whether after a choice, a cancel or a call to dismiss().
	 */
	public void onDismiss();
}
