/*
 * Check-box click handler that flips the selected column of the photo-table row with id pictureId.
 * It writes 0 when the box currently shows as selected and 1 otherwise.
 */
package com.caltano.activity.picture;

import android.view.View;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

public final class PictureItemClickListener implements View.OnClickListener {

	final PictureGridAdapter owner;
	/**
	 * PictureGridAdapter.bindView sets this to the row that the cell currently shows.
	 */
	public long pictureId;

	protected PictureItemClickListener(final PictureGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TableDao dao = new TableDao(App.getContext(), new PhotoTable());
		PictureRecord photoRecord = new PictureRecord();
		photoRecord.setSelected(v.isSelected() ? 0 : 1);
		dao.update(photoRecord, PhotoQuery.byId(pictureId));
		if (owner.listener != null) {
			// SelectionListener declares no callback
			SelectionListener selectionListener = owner.listener;
			long id = pictureId;
		}
	}
}
