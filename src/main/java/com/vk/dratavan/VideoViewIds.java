package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoViewIds {
    public static final int endView = com.vk.tv.R.id.endView;
    public static final int similarRecycler = com.vk.tv.R.id.similarRecycler;

    private VideoViewIds() {
    }
}
