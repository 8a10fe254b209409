package com.caltano.activity.guide;

/**
 * Posted after the anonymous registration from the guide has succeeded.
 */
public final class GuideFinishedEvent {
}
