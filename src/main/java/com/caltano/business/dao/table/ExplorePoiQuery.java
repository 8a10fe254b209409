/*
 * Query that selects explore_poi rows whose poi_id equals the given value, bound as a parameter.
 */
package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class ExplorePoiQuery extends QueryOptions {
    public ExplorePoiQuery(String poiId) {
        super(ExplorePoiTable.Column.POI_ID + "=?", new String[]{poiId});
    }
}
