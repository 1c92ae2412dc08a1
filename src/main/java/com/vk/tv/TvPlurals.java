package com.vk.tv;

/** Resource ids, each the R field of the same name. */
public final class TvPlurals {
    public static final int membersCount = com.vk.tv.R.plurals.membersCount;
    public static final int videosCount = com.vk.tv.R.plurals.videosCount;
    public static final int viewsCount = com.vk.tv.R.plurals.viewsCount;
    public static final int views = com.vk.tv.R.plurals.views;

    private TvPlurals() {
    }
}
