package com.vk.search;

/** Resource ids, each the R field of the same name. */
public final class SearchIds {
    public static final int cityButton = com.vk.tv.R.id.cityButton;
    public static final int searchButton = com.vk.tv.R.id.searchButton;
    public static final int container = com.vk.tv.R.id.container;

    private SearchIds() {
    }
}
