package com.caltano.view.widget.text;

/**
 * Taps on the icons of a SearchEditText, set with setSearchTextListener. Each returns true when it
 * handled the tap.
 */
public interface SearchEditListener {

	/**
	 * The clear icon was tapped. Returning false lets the view empty its text itself.
	 */
	public boolean onClear();

	/**
	 * The search icon was tapped, which submits the current text.
	 */
	public boolean onSubmit();
}
