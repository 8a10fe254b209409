/*
 * Binds rows of the favorited-photo table to grid cells and writes check-box toggles back to that
 * table. bindView reads each row's selected flag, the host's cover choice and the picture id, and
 * it starts an image load only when the cell shows a different picture. When the cursor's content
 * changes, onContentChanged counts rows with a separate query and posts the count on EventBus if
 * it differs from the last one posted.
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
import com.caltano.business.dao.table.PhotoFavoritedSelection;
import com.caltano.business.dao.table.PhotoFavoritedTable;
import com.caltano.business.dao.table.PhotoFavoritedValues;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.signer.PictureUrls;

import org.apache.commons.lang.StringUtils;

import de.greenrobot.event.EventBus;

public final class FavoritedCursorAdapter extends PictureCursorAdapter {
	/**
	 * Reused event object whose count is the last value posted, so an equal count is not posted
	 * again.
	 */
	private FavoritedCountHolder countState = new FavoritedCountHolder();

	public FavoritedCursorAdapter(final Context context, final Cursor c,
			final PostFlowController host) {
		super(context, c, host);
		// -1 never equals a row count, so the first content change posts even when the table is
		// empty.
		this.countState.count = -1;
	}

	/**
	 * Flips the row's selected column based on the view's current state: a selected check box
	 * writes 0 and an unselected one writes 1. The check box is not changed here; it follows the
	 * column on the next bindView.
	 */
	@Override
	protected final void toggleSelection(final View view, final long id) {
		final TableDao dao = new TableDao(App.getContext(),
				new PhotoFavoritedTable());

		final PhotoFavoritedValues values = new PhotoFavoritedValues();
		values.setSelected(view.isSelected() ? 0 : 1);
		dao.update(values, PhotoFavoritedSelection.ofId(id));

		if (this.selectionListener != null) {
			final SelectionListener listener = this.selectionListener;
		}
	}

	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {
		PictureViewHolder holder = this.getViewHolder(view);
		// A view with no holder, or with a missing child view, falls back to the holder of a
		// freshly inflated cell.
		if (holder == null || holder.hasMissingViews()) {
			holder = this.getViewHolder(newView(context, null, null));
		}
		// The cell's single click listener takes this row's _id, so a tap toggles the matching
		// table row.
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

		// Titles stay hidden for every favorited row.
		holder.title.setVisibility(View.GONE);

		// The cover's tag holds the picture id last drawn into it. A recycled cell tagged "A" that
		// is rebound to "A" keeps its image, while rebinding it to "B" resets the placeholder and
		// starts a new load.
		final String oldPicId = (String) holder.cover.getTag();
		if (!StringUtils.equals(oldPicId, picId)) {
			holder.cover.setTag(picId);

			// A base64 preview from the row's page detail becomes the placeholder. A blank string,
			// a failed decode or a zero-sized bitmap falls back to the avatar icon.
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

			// Cancelling first stops an earlier load for this ImageView from replacing the new
			// placeholder when it finishes.
			ImageLoader.getInstance().cancelDisplayTask(holder.cover);
			holder.cover.setImageDrawable(userIcon);

			// A blank picture id keeps the placeholder and starts no network load.
			if (StringUtils.isNotBlank(picId)) {
				s = PictureUrls.buildPicUrl(picId, 3);
				ImageLoader.getInstance().displayImage(s, holder.cover,
						App.getAvatarOptions());
			}
		}
	}

	/**
	 * Runs after the base adapter has handled the change. The count cursor is closed in the
	 * finally block even if counting throws.
	 */
	@Override
	protected final void onContentChanged() {
		super.onContentChanged();

		// Skips counting when the cursor was removed or invalidated, e.g. after
		// changeCursor(null).
		if (this.mDataValid && this.mCursor != null) {
			Cursor cursor = null;
			try {
				final TableDao dao = new TableDao(App.getContext(),
						new PhotoFavoritedTable());
				cursor = dao.query(PhotoFavoritedSelection
						.bySelectedOrder(" DESC"));
				final int count = cursor.getCount();
				// Posts only on a change: counts 3, 3, then 4 post once for 3 and once for 4. The
				// same holder instance is posted each time.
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
