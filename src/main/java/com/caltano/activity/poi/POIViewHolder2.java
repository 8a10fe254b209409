/*
 * Holds the image, summary, like-count and badge views of one grid item, so that POICursorAdapter
 * looks them up once per view. bindView checks the image, title and count for null before using
 * them.
 */
package com.caltano.activity.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

final class POIViewHolder2
{
	final POICursorAdapter adapter;
	
	DynamicHeightImageView image = null;
	
	TextView title = null;
	
	TextView count = null;
	
	ImageView badge = null;
	
	public POIViewHolder2(POICursorAdapter adapter, View itemView)
	{
		this.adapter = adapter;
		
	    image = (DynamicHeightImageView)itemView.findViewById(R.id.imageView_title);
	    title = (TextView)itemView.findViewById(R.id.textView_content);
	    count = (TextView)itemView.findViewById(R.id.textView_likeCount);
	    badge = (ImageView)itemView.findViewById(R.id.imageView_focus);
	}
}
