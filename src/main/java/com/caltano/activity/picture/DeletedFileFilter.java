/*
 * File filter that accepts only files whose name ends with ".del"; the activity reference plays no
 * part in the test.
 */
package com.caltano.activity.picture;

import java.io.File;
import java.io.FileFilter;

final class DeletedFileFilter implements FileFilter {

	final PictureManagerActivity activity;

	DeletedFileFilter(PictureManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File pathname) {
		return pathname.getName().endsWith(".del");
	}
}
