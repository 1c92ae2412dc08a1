/*
 * Holds two integer constants as public static final fields.
 */
package com.vk.core.ui.tracking;

@SuppressWarnings("WeakerAccess")
public final class TrackingColorIds {
    public final static int colorOne = 2131099814;
    public final static int colorTwo = 2131099815;
}
