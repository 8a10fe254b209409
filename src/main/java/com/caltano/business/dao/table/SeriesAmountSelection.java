/*
 * Filters series_amount rows to one series under the current access key. Series id and key are
 * bound in the same order as the placeholders.
 */
package com.caltano.business.dao.table;

import com.caltano.App;
import com.caltano.AppSettings;

public final class SeriesAmountSelection extends QueryOptions {
	
	public static SeriesAmountSelection bySeriesId(String seriesId){
		SeriesAmountSelection selection = new SeriesAmountSelection();
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		selection.setSelection("series_id=? and access_key=?");
		selection.setSelectionArgs(new String[]{seriesId,settings.getAccessKey()});
		return selection;
	}
}
