/*
 * Declares an empty class with no fields or methods.
 */
package com.caltano.activity.guide;

public final class GuideHelper {
}
