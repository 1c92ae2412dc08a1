/*
 * Collects Android drawable resource IDs from this package's R class into static int fields, so
 * callers reach backgrounds, icons, option images and spinners through one holder. The fields hold
 * no logic and are not final, so any caller can replace a value, and every later read then sees
 * the new ID.
 */
package com.vk.dratavan;

public final class VideoDrawableIds {
    public static int vkBackVideoBlue = R.drawable.vk_back_video_blue;
    /**
     * These two resource names are camel case, unlike the snake_case names around them, and each
     * field name matches its resource name exactly.
     */
    public static int roundedLiveBackground = R.drawable.roundedLiveBackground;
    public static int squareLiveBackground = R.drawable.squareLiveBackground;
    public static int vkBackVideoRed = R.drawable.vk_back_video_red;
    public static int vkBackVideoWhite = R.drawable.vk_back_video_white;
    public static int vkBackVideoWhiteTopRounded = R.drawable.vk_back_video_white_top_rounded;
    public static int vkIcVideoClose = R.drawable.vk_ic_video_close;
    public static int vkIcVideoExitFullscreen = R.drawable.vk_ic_video_exit_fullscreen;
    public static int vkIcVideoFullscreen = R.drawable.vk_ic_video_fullscreen;
    public static int vkIcVideoPlay24 = R.drawable.vk_ic_video_play_24;
    /**
     * The videoOptions fields pair one-to-one with drawables whose names end in the same suffix,
     * such as 100 or auto.
     */
    public static int videoOptions100 = R.drawable.video_options_100;
    public static int videoOptions150 = R.drawable.video_options_150;
    public static int videoOptions200 = R.drawable.video_options_200;
    public static int videoOptions75 = R.drawable.video_options_75;
    public static int videoOptionsAuto = R.drawable.video_options_auto;
    public static int videoOptionsCircle = R.drawable.video_options_circle;
    /**
     * Spinners come in dark and normal variants, and callers pick the one that suits their
     * background.
     */
    public static int vkuiSpinner24Dark = R.drawable.vkui_spinner_24_dark;
    public static int vkuiSpinner24Normal = R.drawable.vkui_spinner_24_normal;
    public static int vkuiIcPauseOutline24 = R.drawable.vkui_ic_pause_outline_24;
    public static int vkuiIcPlayOutline24 = R.drawable.vkui_ic_play_outline_24;
    public static int vkuiIcRecentOutline20 = R.drawable.vkui_ic_recent_outline_20;
    public static int vkuiIcRight24 = R.drawable.vkui_ic_right_24;
    public static int vkuiServiceBrowserSettingsLinear28 = R.drawable.vkui_service_browser_settings_linear_28;
    public static int vkuiServiceGoodsLinear28 = R.drawable.vkui_service_goods_linear_28;
    public static int vkuiServiceMenuOutline28 = R.drawable.vkui_service_menu_outline_28;
    public static int vkuiServiceShareOutline28 = R.drawable.vkui_service_share_outline_28;
}
