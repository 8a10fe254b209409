/*
 * Holds the flag, name and checkmark views of one country row, so that CountryCursorAdapter looks
 * them up once per view; any of them is null if the layout lacks that id.
 */
package com.caltano.activity.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.R;

final class CountryViewHolder
{
	final CountryCursorAdapter adapter;
	ImageView flag = null;
	TextView name = null;
	ImageView check = null;
	
	public CountryViewHolder(CountryCursorAdapter adapter, View itemView)
	{
		this.adapter = adapter;
		
		this.flag = null;
		this.flag = (ImageView)itemView.findViewById(R.id.imageView_title);
		
		this.name = (TextView)itemView.findViewById(R.id.textView_content);
		this.check = (ImageView)itemView.findViewById(R.id.imageView_checkmark);
	}
}
