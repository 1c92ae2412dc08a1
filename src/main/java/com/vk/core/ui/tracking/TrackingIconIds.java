/*
 * Holds three integer constants as public static final fields, with no methods.
 */
package com.vk.core.ui.tracking;

@SuppressWarnings("WeakerAccess")
public final class TrackingIconIds {
    public final static int iconOne = 2131165389;
    public final static int iconTwo = 2131165390;
    public final static int iconThree = 2131165391;
}
