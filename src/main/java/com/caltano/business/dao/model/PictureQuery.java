package com.caltano.business.dao.model;

import android.net.Uri;

/**
 * Names the photo row PictureDaoImpl works on. Without a URI the dao works on the whole photo
 * table.
 */
public final class PictureQuery {
	private Uri uri = null;

	public final void setUri(Uri uri) {
		this.uri = uri;
	}

	public final Uri getUri() {
		return uri;
	}
}
