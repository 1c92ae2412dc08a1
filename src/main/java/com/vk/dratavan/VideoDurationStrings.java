package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoDurationStrings {
    public static final int unavailableLabel = com.vk.tv.R.string.unavailableLabel;
    public static final int scheduledLabel = com.vk.tv.R.string.scheduledLabel;
    public static final int clipLabel = com.vk.tv.R.string.clipLabel;
    public static final int durationPrefix = com.vk.tv.R.string.durationPrefix;

    private VideoDurationStrings() {
    }
}
