/*
 * Listener type with no methods, which the fragments attach to their adapters.
 */
package com.caltano.fragment.post.event;

public interface SelectionListener {
}
