/*
 * Mutable event object that carries the favorited row count posted on EventBus.
 */
package com.caltano.fragment.post.event;

public final class FavoritedCountHolder {
    public int count;
}
