package com.vk.superapp.apps;

/** Resource ids, each the R field of the same name. */
public final class CatalogStrings {
    public static final int error = com.vk.tv.R.string.error;
    public static final int searchHint = com.vk.tv.R.string.searchHint;

    private CatalogStrings() {
    }
}
