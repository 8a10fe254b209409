/*
 * Regex filters and checks for user-entered text, plus simple range checks for coordinates.
 */
package com.caltano.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class StringValidator {

    /**
     * Removes every character outside ASCII letters, digits and underscore, so "a-b c_1!" becomes
     * "abc_1".
     */
    public static String stripNonAlphanumeric(String str) {
        Pattern pattern = Pattern.compile("[^a-zA-Z_0-9]");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    /**
     * Accepts -180 to 180 inclusive; NaN fails because any comparison with NaN is false, and a
     * null value throws when it is unboxed.
     */
    public static final boolean isValidLongitude(Double value) {
        return Math.abs(value.doubleValue()) <= 180;
    }

    public static String stripNonEmailChars(String str) {
        Pattern pattern = Pattern.compile("[^a-zA-Z_0-9.@]");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    public static final boolean isValidLatitude(Double value) {
        return Math.abs(value.doubleValue()) <= 90;
    }

    /**
     * True when no disallowed character is found, so an empty string passes.
     */
    public static boolean isAlphanumeric(String str) {
        Pattern pattern = Pattern.compile("[^a-zA-Z_0-9]");
        Matcher matcher = pattern.matcher(str);
        return !matcher.find();
    }

    public static boolean isValidEmail(String email) {
        boolean valid = true;

        if (StringUtils.isBlank(email)) {
            valid = false;
        } else {
            if (email.indexOf("@") <= 0) {
                valid = false;

            } else if (email.indexOf(".") <= 0) {
                valid = false;

            } else if (email.lastIndexOf(".") < email.indexOf("@")) {
                valid = false;
            }
        }

        return valid;
    }

}
