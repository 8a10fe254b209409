/*
 * Binds rows of the posted-photo table to grid cells and writes check-box toggles back to that
 * table. Each bind sets the selection state and decides between the cover badge and the check box
 * from the host's cover choice. The thumbnail is reloaded only when the cell's tagged picture id
 * changes. After a content change, a separate query counts the table's rows and posts the count on
 * EventBus if it has changed.
 */
package com.caltano.fragment.post.event;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.activity.post.PostFlowController;
import com.caltano.util.BitmapUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoPostedSelection;
import com.caltano.business.dao.table.PhotoPostedTable;
import com.caltano.business.dao.table.PhotoPostedValues;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;

import org.apache.commons.lang.StringUtils;

import de.greenrobot.event.EventBus;

public final class RecentCursorAdapter extends PictureCursorAdapter {
	/**
	 * Reused event object holding the last count posted, so an unchanged count is not posted
	 * again.
	 */
	private RecentCountHolder countState = new RecentCountHolder();

	public RecentCursorAdapter(final Context context, final Cursor c,
			final PostFlowController host) {
		super(context, c, host);
		// -1 never equals a row count, so even an empty table is reported on the first content
		// change.
		this.countState.count = -1;
	}

	/**
	 * Writes the opposite of the view's selected state into the row: a selected view writes 0 and
	 * an unselected one writes 1. The view catches up only when the row is bound again.
	 */
	@Override
	protected final void toggleSelection(final View view, final long id) {
		final TableDao dao = new TableDao(App.getContext(),
				new PhotoPostedTable());

		final PhotoPostedValues values = new PhotoPostedValues();
		values.setSelected(view.isSelected() ? 0 : 1);
		dao.update(values, PhotoPostedSelection.ofId(id));

		if (this.selectionListener != null) {
			final SelectionListener listener = this.selectionListener;
		}
	}

	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {
		PictureViewHolder holder = this.getViewHolder(view);
		// Falls back to the holder of a newly inflated cell when the view has no holder or lacks a
		// child view.
		if (holder == null || holder.hasMissingViews()) {
			holder = this.getViewHolder(newView(context, null, null));
		}
		// Stores this row's _id in the cell's listener so a click toggles the matching row.
		holder.clickListener.itemId = cursor.getLong(cursor
				.getColumnIndex("_id"));

		final boolean selected = cursor.getInt(cursor
				.getColumnIndex("selected")) == 1;
		holder.overlay.setSelected(selected);
		holder.checkBox.setSelected(selected);

		final GeoPlace geoPlace = GeoPlace.fromCursor(cursor);
		final String picId = geoPlace.getId();
		final String selectedCover = this.host.getNewTopicCover();
		final int coverType = this.host.getNewTopicCoverType();
		// the picture already chosen as the new topic's cover shows a badge instead of a check box
		if ((coverType == 2 || coverType == -1)
				&& StringUtils.isNotBlank(selectedCover)
				&& selectedCover.equalsIgnoreCase(picId)) {
			holder.coverBadge.setVisibility(View.VISIBLE);
			holder.checkBox.setEnabled(false);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.coverBadge.setVisibility(View.GONE);
			holder.checkBox.setEnabled(true);
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		// Titles stay hidden for every recent row.
		holder.title.setVisibility(View.GONE);

		// The tag records the picture id last drawn; a cell rebound to the same id keeps its
		// image, and a different id resets it to the placeholder and starts a new load.
		final String oldPicId = (String) holder.cover.getTag();
		if (!StringUtils.equals(oldPicId, picId)) {
			holder.cover.setTag(picId);

			// The decoded base64 page detail is used as the placeholder. A blank value, a null
			// decode or a bitmap without width or height gives the avatar icon instead.
			Bitmap tempBitmap = null;
			String s = geoPlace.getPageDetail();
			if (StringUtils.isNotBlank(s))
				tempBitmap = BitmapUtils.decodeBase64(s);

			Drawable userIcon = null;
			if (tempBitmap == null || tempBitmap.getWidth() <= 0
					|| tempBitmap.getHeight() <= 0)
				userIcon = AppResources.getUserAvatarIcon();
			else
				userIcon = new BitmapDrawable(
						App.getContext().getResources(), tempBitmap);

			// Cancelling first keeps an older load for this ImageView from overwriting the new
			// placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(userIcon);

			// Without a picture id the placeholder stays and no URL is built.
			if (StringUtils.isNotBlank(picId)) {
				s = PictureUrls.buildPicUrl(picId, 3);
				ImageLoader.getInstance().displayImage(s, holder.cover,
						App.getAvatarOptions());
			}
		}
	}

	/**
	 * Runs after the base adapter's handling. The count query is closed in the finally block even
	 * if counting throws.
	 */
	@Override
	protected final void onContentChanged() {
		super.onContentChanged();

		// No count is taken when the cursor is null or invalid, e.g. after changeCursor(null).
		if (this.mDataValid && this.mCursor != null) {
			Cursor cursor = null;
			try {
				final TableDao dao = new TableDao(App.getContext(),
						new PhotoPostedTable());
				cursor = dao.query(PhotoPostedSelection.bySelectedOrder(" DESC"));
				final int count = cursor.getCount();
				// Posts only when the count changes: counts 0, 0, then 2 post 0 and then 2. The
				// same holder object is reused for each post.
				if (count != this.countState.count) {
					this.countState.count = count;
					EventBus.getDefault().post(this.countState);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
	}
}
