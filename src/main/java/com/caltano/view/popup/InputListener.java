/*
 * Receives the entered title and description; both are null on cancel.
 */
package com.caltano.view.popup;

public interface InputListener {

	public void onInput(String title, String description);
}
