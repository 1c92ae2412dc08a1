package com.vk.superapp.apps;

/** Resource ids, each the R field of the same name. */
public final class CatalogIds {
    public static final int container = com.vk.tv.R.id.container;
    public static final int recycler = com.vk.tv.R.id.recycler;
    public static final int appBar = com.vk.tv.R.id.appBar;

    private CatalogIds() {
    }
}
