/*
 * Grid cell for one bookmark: it inflates the bookmark_item layout into itself and keeps
 * references to its photo, status icon and name views. It implements Checkable by mirroring its
 * checked flag onto the selected state of its content view. A touch listener on the content view
 * performs a click when the touch is released.
 */
package com.caltano.fragment.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltano.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public final class BookmarkItemView extends RelativeLayout implements Checkable
{
	public BookmarkItemView(Context context)
	{
		super(context);
		// attachToRoot is true, so the layout's views become children of this RelativeLayout and
		// the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.bookmark_item, this, true);
		photo = (DynamicHeightImageView)findViewById(R.id.photo);
		statusIcon = (ImageView)findViewById(R.id.status);
		nameText = (TextView)findViewById(R.id.name);
		photo.setHeightRatio(0.5774647887323944D);
		contentView = findViewById(R.id.content);
		contentView.setOnTouchListener(new ItemTouchListener(this));
	}
	
	public final void showPlaceholder()
	{
		photo.setImageResource(R.drawable.bookmark_placeholder);
	}
	
	public final void setStatusIcon(int res)
	{
		statusIcon.setImageResource(res);
	}
	
	public final ImageView getPhoto()
	{
		return photo;
	}
	
	public final void setNameResource(int res)
	{
		nameText.setText(res);
	}
	
	public final ImageView getStatusIcon()
	{
		return statusIcon;
	}
	
	public final TextView getNameText()
	{
		return nameText;
	}
	
	@Override
	public final boolean isChecked()
	{
		return checked;
	}

	@Override
	public final void setChecked(boolean newChecked)
	{
		// An unchanged value returns early, so setSelected is only called on a real change.
		if (checked == newChecked)
		{
			return;
		} 
		else
		{
			checked = newChecked;
			contentView.setSelected(checked);
			return;
		}
	}
	
	@Override
	public final void toggle()
	{
		setChecked(!checked);
	}
	
	private DynamicHeightImageView photo;
	private ImageView statusIcon;
	private TextView nameText;
	private boolean checked;
	private View contentView;
}
