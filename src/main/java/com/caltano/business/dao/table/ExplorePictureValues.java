/*
 * Values bag for explore_picture rows, filled only through ValuesBase's setJson.
 */
package com.caltano.business.dao.table;

public final class ExplorePictureValues extends ValuesBase {

}
