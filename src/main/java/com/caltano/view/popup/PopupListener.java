/*
 * Callbacks for PopupMenu's first, second and third items.
 */
package com.caltano.view.popup;

public interface PopupListener {
	
	public void onItemOne();
	
	public void onItemTwo();
	
	public void onItemThree();
}
