/*
 * Filters picture_parent rows, either by picture id alone or by picture id and parent id together.
 * Arguments follow the order of the placeholders.
 */
package com.caltano.business.dao.table;

public final class PictureParentSelection extends QueryOptions {
	public PictureParentSelection(String pictureId) {
		super("picture_id=?", new String[] { pictureId });
	}
	public PictureParentSelection(String pictureId, String parentId) {
		super("picture_id=? AND parent_id=?", new String[] { pictureId, parentId });
	}
}
