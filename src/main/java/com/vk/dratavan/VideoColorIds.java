/*
 * Holds Android color resource IDs in static int fields that other code can read, and because none
 * is final, any code can reassign them.
 */
package com.vk.dratavan;

public final class VideoColorIds {
    public static int vkWhite = R.color.vk_white;
    public static int vkVideoBlack50Opacity = R.color.vk_video_black_50_opacity;
    public static int vkVideoBlack70Opacity = R.color.vk_video_black_70_opacity;
    public static int vkVideoWhite80Opacity = R.color.vk_video_white_80_opacity;
    public static int vkVideoWhite90Opacity = R.color.vk_video_white_90_opacity;
    public static int vkVideoButtonPressedBg = R.color.vk_video_button_pressed_bg;
    /**
     * Unlike the fields above, this ID is read from the com.vk.tv R class rather than this
     * package's R.
     */
    public static int restrictedBlurTint = com.vk.tv.R.color.coverOverlayBlurred;
}
