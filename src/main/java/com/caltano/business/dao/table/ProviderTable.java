/*
 * Base for table descriptors. Subclasses supply the content URI, and each instance may carry its
 * own override.
 */
package com.caltano.business.dao.table;

import android.net.Uri;

abstract public class ProviderTable {
	abstract public Uri getContentUri();
	
	/**
	 * Null means no override is set.
	 */
	protected Uri customUri = null; 
	
	public final void setCustomUri(Uri customUri){
		this.customUri = customUri;
	}
}
