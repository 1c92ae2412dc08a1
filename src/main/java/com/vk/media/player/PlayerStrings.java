package com.vk.media.player;

/** Resource ids, each the R field of the same name. */
public final class PlayerStrings {
    public static final int quality = com.vk.tv.R.string.quality;
    public static final int subtitles = com.vk.tv.R.string.subtitles;

    private PlayerStrings() {
    }
}
