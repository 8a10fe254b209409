/*
 * Fragment pager over a photo cursor in which each position maps to one cursor row. getItem builds
 * a PictureFragment for that row's file, and the accessors read other columns of the same row.
 * Every accessor moves the shared cursor first, so each call reads its own row whatever was called
 * before. The cursor must be set through swapCursor before any accessor except getCount, which
 * reports 0 while the cursor is null.
 */
package com.caltano.activity.picture;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

/**
 * 图片管理，图片浏览页面的Adapter
 */
public final class PicturePagerAdapter extends FragmentStatePagerAdapter {

	private Cursor cursor;
	private View.OnClickListener clickListener;

	public PicturePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public final long getItemId(int position) {
		cursor.moveToPosition(position);
		Long id = cursor.getLong(cursor.getColumnIndex("_id"));
		return id;
	}

	/**
	 * Closes the previous cursor, so the adapter owns every cursor it is given. Passing the same
	 * cursor again does nothing, and passing null empties the pager.
	 */
	public final void swapCursor(Cursor cur) {
		if (cursor != cur) {
			if (cursor != null) {
				cursor.close();
			}
			cursor = cur;
			notifyDataSetChanged();
		}
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public boolean isAvailable(int position) {
		cursor.moveToPosition(position);
		Integer status = cursor.getInt(cursor.getColumnIndex("status"));
		// Status 0 or below, or 4, counts as available; for example, status 5 gives false.
		return status <= 0 || status == 4;
	}

	public boolean isSelected(int position) {
		cursor.moveToPosition(position);
		Integer selected = cursor.getInt(cursor.getColumnIndex("selected"));
		return selected == 1;
	}

	public String getAddress(int position) {
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("address"));
	}

	public String getAddressObscure(int position) {
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("address_obscure"));
	}

	public String getCountryCode(int position) {
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("country_code"));
	}

	public String getCapTime(int position) {
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("cap_time"));
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public Fragment getItem(int position) {
		cursor.moveToPosition(position);
		String file = cursor.getString(cursor.getColumnIndex("file"));
		PictureFragment f = PictureFragment.newInstance(file);
		if (clickListener != null) {
			f.setClickListener(clickListener);
		}
		return f;
	}

	/**
	 * The photo-table row id, which the address lookup and the selection update use.
	 */
	public long getPictureId(int position) {
		cursor.moveToPosition(position);
		return cursor.getLong(cursor.getColumnIndex("_id"));
	}

	public String getDescription(int position) {
		cursor.moveToPosition(position);
		String desc = cursor.getString(cursor.getColumnIndex("description"));
		return desc;
	}
}
