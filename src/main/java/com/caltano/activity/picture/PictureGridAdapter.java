/*
 * Cursor-backed adapter for a sticky-header picture grid. Each photo row becomes a cell, and rows
 * that share a capture day share a header. bindView loads the thumbnail from the camera directory
 * and maps the row status to an icon and a check-box state. It also marks rows whose file is
 * missing with status 6 in the photo table. onContentChanged re-queries the photo table and posts
 * CountState on the EventBus whenever the query count or the adapter count changes.
 */
package com.caltano.activity.picture;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import de.greenrobot.event.EventBus;

public final class PictureGridAdapter extends CursorAdapter implements StickyGridHeadersSimpleAdapter {

	/**
	 * The last posted counts. cursorCount starts at -1, which no real count can equal, so the
	 * first content change always posts.
	 */
	private CountState counts = new CountState();
	SelectionListener listener;

	/**
	 * autoRequery true makes the adapter observe cursor content changes, which is what triggers
	 * onContentChanged. The cursor must not be null, because its count is read right away.
	 */
	public PictureGridAdapter(Context context, Cursor cursor) {
		super(context, cursor, true);
		counts.cursorCount = -1;
		counts.adapterCount = cursor.getCount();
	}

	/**
	 * Returns the holder cached in the view's tag and creates and caches one on first use. A null
	 * view gives null, which tells the caller to inflate a new header.
	 */
	private HeaderHolder getHeaderHolder(View view) {
		if (view == null) {
			return null;
		}
		HeaderHolder holder = (HeaderHolder) view.getTag();
		if (holder == null) {
			holder = new HeaderHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}

	private ItemHolder getItemHolder(View view) {
		if (view == null) {
			return null;
		}
		ItemHolder holder = (ItemHolder) view.getTag();
		if (holder == null) {
			holder = new ItemHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}

	// Header id: one header per capture day
	@Override
	public long getHeaderId(int position) {
		// A position outside the cursor gets header id 0.
		if (!mCursor.moveToPosition(position)) {
			return 0;
		}
		int columnIndex = mCursor.getColumnIndex("cap_time");
		String capTime = mCursor.getString(columnIndex);
		// getYear counts years since 1900 and getMonth starts at 0. For example, year offset 124,
		// month index 2 and day 5 give 124*10000+2*100+5 = 1240205, one id per calendar day in the
		// default time zone.
		Date date = new Date(Long.parseLong(capTime));
		return date.getYear() * 10000 + date.getMonth() * 100 + date.getDate();
	}

	// Header view showing the capture day
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder = getHeaderHolder(convertView);
		// A missing recycled view, or one without the date TextView, is replaced by a newly
		// inflated header layout.
		if (holder == null || holder.dateView == null) {
			convertView = View.inflate(mContext, R.layout.include_picture_header, null);
			holder = getHeaderHolder(convertView);
		}

		if (!mCursor.moveToPosition(position)) {
			return null;
		}

		int columnIndex = mCursor.getColumnIndex("cap_time");
		String capTime = mCursor.getString(columnIndex);
		long cap_time_long = Long.parseLong(capTime);
		TextView dateView = holder.dateView;
		Context context = mContext;
		Time date = new Time();
		date.set(cap_time_long);
		Time now = new Time();
		now.setToNow();

		AppSettings appSettings = AppSettings.getInstance();

		String str = "";
		String pattern = "";
		// A capture in another year gets the year-month-day pattern. In the current year,
		// yesterday and today get localized words, and other days get the month-day pattern.
		if (date.year != now.year) {
			pattern = appSettings.getDateFormatYMD();
		} else {
			if (date.yearDay == now.yearDay - 1) {
				String yesterday = context.getString(R.string.date_yesterday);
				str = yesterday;
			} else if (date.yearDay == now.yearDay) {
				String today = context.getString(R.string.date_today);
				str = today;
			} else {
				pattern = appSettings.getDateFormatMD();
			}
		}
		if ("".equals(pattern)) {
			// yesterday / today: no formatting
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String date_time = sdf.format(cap_time_long);
			str = date_time;

			if (str != null) {
				// A five-character result that starts with a zero loses that zero; for example
				// "03/15" becomes "3/15".
				if (str.length() == 5) {
					if (str.substring(0, 1).equals("0")) {
						str = str.substring(1);
					}
				}
			}

		}

		dateView.setText(str);
		return convertView;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ItemHolder holder = getItemHolder(view);
		if (holder == null || holder.dateView == null || holder.thumbnail == null
				|| holder.checkBox == null) {
			view = newView(context, null, null);
			holder = getItemHolder(view);
		}

		// Cells are recycled, so the check-box listener is retargeted to this row's id on every
		// bind.
		holder.clickHandler.pictureId =
				cursor.getLong(cursor.getColumnIndex("_id"));

		String file = cursor.getString(cursor.getColumnIndex("file"));
		String path = AppResources.getCameraDir() + file;
		File pathFile = new File(path);
		boolean isExist = pathFile.exists();

		// The path kept in the thumbnail tag skips reloading when a cell is rebound to the same
		// file. When the file changes, the pending load is cancelled first, so a late image from
		// the previous row cannot appear in this cell.
		if (!StringUtils.equals((String) holder.thumbnail.getTag(), path)) {
			holder.thumbnail.setTag(path);

			// cancel any pending load for this view
			ImageLoader.getInstance().cancelDisplayTask(holder.thumbnail);

			if (isExist) {
				String url = Uri.fromFile(pathFile).toString();
				ImageLoader.getInstance().displayImage(url, holder.thumbnail,
						App.getNoCacheOptions());
			} else {
				holder.thumbnail.setImageResource(R.drawable.ic_photo_download_failed);
			}
		}

		// Only status 4, status 6 or a missing file, and statuses not listed here leave the check
		// box visible and enabled. The order of the branches matters: a missing file whose status
		// is tested before 6, such as 7, keeps that status's icon rather than the deleted icon.
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		if (status == 7) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_no_network);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 1) {
			holder.statusIcon
					.setImageResource(R.drawable.ic_photo_beacon_failed);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 8) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_wifi_failed);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 2) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_deep_use);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 9) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_regist);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 3) {
			holder.statusIcon.setImageResource(R.drawable.photo_status_posted);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 4) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_upload);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			holder.checkBox.setVisibility(View.VISIBLE);
		} else if (status == 5) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_upload_failed);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (status == 6 || !isExist) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_deleted);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(true);
			holder.checkBox.setVisibility(View.VISIBLE);
		} else if (status == 10) {
			holder.statusIcon.setImageResource(R.drawable.ic_photo_no_location);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
			holder.checkBox.setEnabled(true);
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		// A selected column equal to 1 drives the selected state of both the overlay and the check
		// box. PictureItemClickListener reads the check-box state to flip the column.
		boolean selected = cursor.getInt(
				cursor.getColumnIndex("selected")) == 1;
		holder.selectedOverlay.setSelected(selected);
		holder.checkBox.setSelected(selected);
		String cap_time =
				cursor.getString(cursor.getColumnIndex("cap_time"));
		holder.dateView.setText(new SimpleDateFormat(AppSettings.getInstance().getDateFormatHMS())
				.format(Long.parseLong(cap_time)));

		// file is gone locally: mark the record with status 6
		if (status != 6 && !isExist) {
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			PictureRecord photoRecord = new PictureRecord();
			photoRecord.setStatus(6);
			photoRecord.setTimestamp(String.valueOf(System.currentTimeMillis()));
			dao.update(photoRecord, PhotoQuery.byId(holder.clickHandler.pictureId));
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return View.inflate(context, R.layout.item_picture, null);
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
		// Counting runs only while the cursor is valid, and the extra query cursor is closed in
		// finally even if counting throws.
		if (mDataValid && mCursor != null) {
			Cursor cursor = null;
			try {
				TableDao dao = new TableDao(App.getContext(), new PhotoTable());
				cursor = dao.query(PhotoQuery.selectedOrderedBy(" DESC"));
				int cursorCount = cursor.getCount();
				int adapterCount = getCount();
				// Posting only on a change avoids repeat events when a content notification leaves
				// both counts the same.
				if (cursorCount != counts.cursorCount || adapterCount != counts.adapterCount) {
					counts.cursorCount = cursorCount;
					counts.adapterCount = adapterCount;
					EventBus.getDefault().post(counts);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
