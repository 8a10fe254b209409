/*
 * Values bag for home_picture rows, filled only through ValuesBase's setJson.
 */
package com.caltano.business.dao.table;

public final class HomePictureValues extends ValuesBase {

}
