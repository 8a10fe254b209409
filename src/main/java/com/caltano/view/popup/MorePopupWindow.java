/*
 * A menu with three items, each opening a posting screen through its own listener. When callback
 * is set, the listeners skip starting the activity and only dismiss. The window animates in as
 * soon as it is built.
 */
package com.caltano.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltano.R;

/**
 * Popup menu implementation.
 */
public final class MorePopupWindow extends BasePopupWindow {
	
	private TextView picturesItem = null;
	private TextView seriesItem = null;
	private TextView topicItem = null;
	
	/**
	 * Package-visible so the item listeners can check it at click time.
	 */
	MorePopupCallback callback = null;
	
	public MorePopupWindow(Context context) {
		super(context);

		contentView = View.inflate(getContext(),
				R.layout.popup_info_more, null);
		setContentView(contentView);
		
		picturesItem = (TextView) contentView.findViewById(R.id.item_pictures);
		seriesItem = (TextView) contentView.findViewById(R.id.item_series);
		topicItem = (TextView) contentView.findViewById(R.id.item_topic);
		
		picturesItem.setOnClickListener(new PicturesClickListener(this));
		seriesItem.setOnClickListener(new SeriesClickListener(this));
		topicItem.setOnClickListener(new TopicClickListener(this));
		
		animateIn();
	}
}
