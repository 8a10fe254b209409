/*
 * Adds no constructors or factories. Instances carry only what QueryOptions itself provides.
 */
package com.caltano.business.dao.table;

public final class PostedPictureSelection extends QueryOptions {
}
