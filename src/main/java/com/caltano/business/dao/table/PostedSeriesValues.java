/*
 * Lets callers set only the access key for posted_series rows.
 */
package com.caltano.business.dao.table;

public final class PostedSeriesValues extends ValuesBase {
	public final void setAccessKey(String accessKey){
		values.put("access_key", accessKey);
	};
}
