package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int video_old_ad_layout = com.vk.tv.R.layout.video_old_ad_layout;
    public static final int linkHint = com.vk.tv.R.layout.linkHint;
    public static final int videoHide = com.vk.tv.R.layout.videoHide;
    public static final int video_ads_panel = com.vk.tv.R.layout.video_ads_panel;
    public static final int videoProgress = com.vk.tv.R.layout.videoProgress;

    private LayoutIds() {
    }
}
