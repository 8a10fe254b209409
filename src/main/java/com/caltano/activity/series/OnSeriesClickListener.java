/*
 * Receives the picture whose card was tapped in the series grid; SeriesManagerFragment implements
 * it.
 */
package com.caltano.activity.series;

import com.caltano.business.model.GeoPlace;

public interface OnSeriesClickListener {

	void onSeriesClick(GeoPlace item);

}
