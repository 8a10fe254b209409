package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class FollowedSeriesQuery extends QueryOptions {
    // query all
}
