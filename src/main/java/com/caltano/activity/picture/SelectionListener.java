/*
 * Marker interface with no methods; PictureGridAdapter stores an instance that is set through
 * setListener.
 */
package com.caltano.activity.picture;

public interface SelectionListener {
}
