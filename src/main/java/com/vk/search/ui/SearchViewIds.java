package com.vk.search.ui;

/** Resource ids, each the R field of the same name. */
public final class SearchViewIds {
    public static final int parametersText = com.vk.tv.R.id.parametersText;
    public static final int closeButton = com.vk.tv.R.id.closeButton;

    private SearchViewIds() {
    }
}
