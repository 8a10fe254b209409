/*
 * Builds one button per source label in array order, then cancel, wraps them in the PopupPanels
 * mask layout and animates in from the constructor. onClick maps the clicked button to a listener
 * method by reference and dismisses on every click.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caltano.R;

/**
 * Offers the picture sources of R.array.topic_picture_source_labels (gallery, own pictures,
 * favorite pictures) and a cancel button. A choice goes to the listener, then the popup closes.
 */
public final class PictureSourcePopup extends BasePopupWindow implements View.OnClickListener {

	private final Button galleryButton;
	private final Button pictureListButton;
	private final Button favoriteListButton;

	private PictureSourceListener listener = null;

	public PictureSourcePopup(Context context) {
		super(context);

		// Only the first three labels are read; an array with fewer than three entries throws
		// ArrayIndexOutOfBoundsException here.
		String[] labels = context.getResources().getStringArray(
				R.array.topic_picture_source_labels);
		LinearLayout panel = PopupPanels.newPanel(context);
		galleryButton = PopupPanels.addButton(panel, labels[0], this);
		pictureListButton = PopupPanels.addButton(panel, labels[1], this);
		favoriteListButton = PopupPanels.addButton(panel, labels[2], this);
		PopupPanels.addButton(panel, context.getString(R.string.cancel), this);

		contentView = PopupPanels.wrap(context, panel);
		setContentView(contentView);

		animateIn();
	}

	public final void setListener(PictureSourceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// With no listener set, every button, a source included, only closes the popup.
		if (listener != null) {
			if (view == galleryButton) {
				listener.openGallery();
			} else if (view == pictureListButton) {
				listener.openPictureList();
			} else if (view == favoriteListButton) {
				listener.openPictureListCategory();
			}
		}
		dismiss();
	}
}
