package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class FavoritedPictureQuery extends QueryOptions {
}
