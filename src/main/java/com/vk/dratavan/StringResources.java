package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int countText = com.vk.tv.R.string.countText;
    public static final int ad_title = com.vk.tv.R.string.ad_title;
    public static final int ad_skip = com.vk.tv.R.string.ad_skip;
    public static final int ad_unskippable = com.vk.tv.R.string.ad_unskippable;
    public static final int errorRetry = com.vk.tv.R.string.errorRetry;
    public static final int videoHidden = com.vk.tv.R.string.videoHidden;
    public static final int cancelHide = com.vk.tv.R.string.cancelHide;
    public static final int networkError = com.vk.tv.R.string.networkError;
    public static final int videoHiddenByOwner = com.vk.tv.R.string.videoHiddenByOwner;
    public static final int neuroTooltip = com.vk.tv.R.string.neuroTooltip;
    public static final int cast_connecting = com.vk.tv.R.string.cast_connecting;
    public static final int cast_connected = com.vk.tv.R.string.cast_connected;
    public static final int cast_playing = com.vk.tv.R.string.cast_playing;
    public static final int restrictedText = com.vk.tv.R.string.restrictedText;
    public static final int liveText = com.vk.tv.R.string.liveText;
    public static final int loadingText = com.vk.tv.R.string.loadingText;
    public static final int interactiveDurationText = com.vk.tv.R.string.interactiveDurationText;
    public static final int availableText = com.vk.tv.R.string.availableText;
    public static final int defaultTitle = com.vk.tv.R.string.defaultTitle;

    private StringResources() {
    }
}
