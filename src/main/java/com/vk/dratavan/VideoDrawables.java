/*
 * Copies drawable ids from the com.vk.tv R drawable class; every field except castIcon takes the
 * name of the resource it reads.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name (castIcon: the player controls' cast icon). */
public final class VideoDrawables {
    /**
     * castIcon is the one field whose name differs from its resource,
     * video_player_player_controls_icon_cast_24, so searching the drawables for castIcon finds
     * nothing.
     */
    public static final int castIcon = com.vk.tv.R.drawable.video_player_player_controls_icon_cast_24;
    public static final int durationBackgroundBordered = com.vk.tv.R.drawable.durationBackgroundBordered;
    public static final int durationBackground = com.vk.tv.R.drawable.durationBackground;
    public static final int longDurationBackgroundBordered = com.vk.tv.R.drawable.longDurationBackgroundBordered;
    public static final int longDurationBackground = com.vk.tv.R.drawable.longDurationBackground;
    public static final int durationBorder = com.vk.tv.R.drawable.durationBorder;
    public static final int playingBackground = com.vk.tv.R.drawable.playingBackground;
    public static final int defaultBackground = com.vk.tv.R.drawable.defaultBackground;
    public static final int highlightedDurationBackground = com.vk.tv.R.drawable.highlightedDurationBackground;
    public static final int hint = com.vk.tv.R.drawable.hint;
    public static final int dividerBackground = com.vk.tv.R.drawable.dividerBackground;

    /**
     * Private so other classes cannot create an instance.
     */
    private VideoDrawables() {
    }
}
