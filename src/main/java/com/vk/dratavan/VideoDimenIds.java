/*
 * Holds Android dimension resource IDs from this package's R class in static, non-final int
 * fields.
 */
package com.vk.dratavan;

public final class VideoDimenIds {
    public static int vkVideoNavbarMarginTop = R.dimen.vk_video_navbar_margin_top;
    public static int vkVideoTextSizeLarge = R.dimen.vk_video_text_size_large;
    public static int vkVideoTextSizeSmall = R.dimen.vk_video_text_size_small;
}
