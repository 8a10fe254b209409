/*
 * Lists item kinds, each carrying an integer code; the codes are not in declaration order, and
 * unknown uses -1.
 */
package com.caltano.business.types;

/**
 * Enumeration of item kinds
 */
public enum ItemKind {
    unknown(-1),
    picture (1),
    series(3),
    topic (4),
    question(2),
    location(6),
    answer(5);


    public static int unknownValue = -1;

    ItemKind(int code) {
        this.code = code;
    }

    private int code;
}
