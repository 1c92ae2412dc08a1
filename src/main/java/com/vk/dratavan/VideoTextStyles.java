package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoTextStyles {
    public static final int titleRedesign = com.vk.tv.R.style.titleRedesign;
    public static final int title = com.vk.tv.R.style.title;

    private VideoTextStyles() {
    }
}
