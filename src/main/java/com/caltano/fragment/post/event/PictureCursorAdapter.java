/*
 * Base cursor adapter for the photo grids. It inflates each cell from one layout and keeps a
 * PictureViewHolder in each view's tag. Subclasses do the row binding and the selection toggling.
 */
package com.caltano.fragment.post.event;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.caltano.R;
import com.caltano.activity.post.PostFlowController;

public abstract class PictureCursorAdapter extends CursorAdapter {
	protected PostFlowController host;
	protected SelectionListener selectionListener;

	public PictureCursorAdapter(final Context context, final Cursor c,
			final PostFlowController host) {
		// true asks CursorAdapter to observe the cursor, so data changes reach onContentChanged.
		super(context, c, true);
		this.host = host;
	}

	/**
	 * Creates the holder on first use and caches it in the view's tag; a null view returns null.
	 */
	protected final PictureViewHolder getViewHolder(final View view) {
		if (view == null)
			return null;
		PictureViewHolder holder = (PictureViewHolder) view.getTag();
		if (holder == null) {
			holder = new PictureViewHolder(this, view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * The argument is a cursor position, whatever the parameter name suggests; a position the
	 * cursor cannot move to returns null.
	 */
	public final String getJson(final int picId) {
		String json = null;
		if (this.mCursor.moveToPosition(picId))
			json = this.mCursor.getString(this.mCursor
					.getColumnIndex("json"));
		return json;
	}

	protected abstract void toggleSelection(View view, long id);

	public final void setSelectionListener(
			final SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public View newView(final Context context, final Cursor cursor,
			final ViewGroup parent) {
		final View view = View.inflate(context,
				R.layout.view_photo_selection_list_item, null);
		return view;
	}

	@Override
	protected void onContentChanged() {
		super.onContentChanged();
	}
}
