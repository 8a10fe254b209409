/*
 * Joins two Doubles as x:y; for example, 1.5 and 2.0 give 1.5:2.0, and a null prints as null.
 */
package com.caltano.business.request.signer;

public final class PairFormatter {
    public static String formatPair(Double x, Double y) {
        StringBuffer sb = new StringBuffer();
        sb.append(x).append(":").append(y);
        return sb.toString();
    }
}
