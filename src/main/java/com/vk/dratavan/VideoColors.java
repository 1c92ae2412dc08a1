package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoColors {
    public static final int shimmerBaseColor = com.vk.tv.R.attr.shimmerBaseColor;
    public static final int shimmerHighlightColor = com.vk.tv.R.attr.shimmerHighlightColor;
    public static final int linkColor = com.vk.tv.R.attr.linkColor;

    private VideoColors() {
    }
}
