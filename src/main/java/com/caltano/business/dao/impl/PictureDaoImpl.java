package com.caltano.business.dao.impl;

import android.content.Context;
import android.net.Uri;

import com.caltano.business.dao.model.PictureQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

/**
 * Stores and removes one captured picture in the photo table.
 */
public final class PictureDaoImpl extends ProviderDao {
	private PictureQuery query;

	public PictureDaoImpl(Context context, PictureQuery query) {
		super(context);
		this.query = query;
	}

	/**
	 * The query's row URI, or the photo table when it names none.
	 */
	@Override
	protected final Uri getUri() {
		return query.getUri() == null ? PhotoTable.CONTENT_URI : query.getUri();
	}

	/**
	 * Returns the new row's URI, or null when the insert failed.
	 */
	public final Uri insert(PictureRecord record) {
		return insert(record.getValues());
	}

	/**
	 * Deletes the row the query's URI names; the provider selects it by the id in the URI.
	 */
	public final int delete() {
		return delete(null, null);
	}
}
