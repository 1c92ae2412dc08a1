package com.vk.superapp.ui;

/** Resource ids, each the R field of the same name. */
public final class PlaceholderDrawables {
    public static final int thumbnailPlaceholderLarge = com.vk.tv.R.drawable.thumbnailPlaceholderLarge;
    public static final int thumbnailPlaceholder = com.vk.tv.R.drawable.thumbnailPlaceholder;

    private PlaceholderDrawables() {
    }
}
