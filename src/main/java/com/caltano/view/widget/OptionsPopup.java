package com.caltano.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Builder of an ActionSheet, from ActionSheet.createBuilder. The setters return the builder, so
 * they chain; it can be kept and shown again, each show() adding a new sheet.
 */
public final class OptionsPopup {

	private final FragmentManager fragmentManager;

	String title = null;
	String cancelButtonTitle = null;
	String[] otherButtonTitles = null;
	private String tag = null;
	boolean cancelable = false;
	ActionSheetListener listener = null;

	/**
	 * The sheet is shown in the activity that hosts fragmentManager's fragments, which context
	 * names too.
	 */
	OptionsPopup(Context context, FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * A null title shows no title line.
	 */
	public OptionsPopup setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The cancel button sits apart below the items; without a title there is none.
	 */
	public OptionsPopup setCancelButtonTitle(String title) {
		this.cancelButtonTitle = title;
		return this;
	}

	/**
	 * One button per title, reported to onItemClick by index.
	 */
	public OptionsPopup setOtherButtonTitles(String... titles) {
		this.otherButtonTitles = titles;
		return this;
	}

	/**
	 * The fragment tag of the next sheets, read back with ActionSheet.getTag().
	 */
	public OptionsPopup setTag(String tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Lets a tap outside the buttons cancel the sheet.
	 */
	public OptionsPopup cancelable() {
		this.cancelable = true;
		return this;
	}

	public OptionsPopup setListener(ActionSheetListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Adds a new sheet to the fragment manager; it slides in from the bottom of the window.
	 */
	public ActionSheet show() {
		ActionSheet sheet = new ActionSheet();
		sheet.options = this;
		fragmentManager.beginTransaction().add(sheet, tag).commit();
		return sheet;
	}
}
