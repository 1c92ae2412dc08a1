package com.vk.superapp.apps;

/** Resource ids, each the R field of the same name. */
public final class CatalogLayouts {
    public static final int searchCatalog = com.vk.tv.R.layout.searchCatalog;

    private CatalogLayouts() {
    }
}
