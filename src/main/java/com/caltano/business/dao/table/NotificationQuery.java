package com.caltano.business.dao.table;

/**
 * Provider query object
 */
public final class NotificationQuery extends QueryOptions {
}
