/*
 * A generic three-item action menu: each item's listener calls the matching PopupListener method,
 * if one is set, and then dismisses. The menu animates in on construction.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.view.View;

import com.caltano.R;

/**
 * Popup menu implementation.
 */
public final class PopupMenu extends BasePopupWindow {
	
	PopupListener listener = null;
	
	public PopupMenu(Context context) {
		super(context);

		contentView = View.inflate(getContext(),
				R.layout.popup_action_three, null);
		setContentView(contentView);
		
		View firstItem = contentView.findViewById(R.id.item_first);
		View secondItem = contentView.findViewById(R.id.item_second);
		View thirdItem = contentView.findViewById(R.id.item_third);
		
		firstItem.setOnClickListener(new FirstItemClickListener(this));
		secondItem.setOnClickListener(new SecondItemClickListener(this));
		thirdItem.setOnClickListener(new ThirdItemClickListener(this));
		
		animateIn();
	}

	/**
	 * Can be set after construction, since the item listeners read it only when clicked.
	 */
	public final void setListener(PopupListener listener) {
		this.listener = listener;
	}
	
}
