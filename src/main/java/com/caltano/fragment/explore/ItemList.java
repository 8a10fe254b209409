/*
 * Holds a growable list of strings that exposes only size, indexed get and append, and keeps the
 * RMapFragment passed to its constructor.
 */
package com.caltano.fragment.explore;

import java.util.ArrayList;

public final class ItemList {
    private ArrayList<String> items;

    final RMapFragment fragment;

    ItemList(RMapFragment fragment) {
        this.fragment = fragment;
        items = new ArrayList<String>();
    }

    public final int size() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
     */
    public final String get(int index) {
        return items.get(index);
    }


    public final void add(String item) {
        items.add(item);
    }
}
