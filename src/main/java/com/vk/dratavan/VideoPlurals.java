package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoPlurals {
    public static final int commentsCount = com.vk.tv.R.plurals.commentsCount;
    public static final int repostsCount = com.vk.tv.R.plurals.repostsCount;

    private VideoPlurals() {
    }
}
