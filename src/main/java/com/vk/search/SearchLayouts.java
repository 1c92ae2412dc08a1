package com.vk.search;

/** Resource ids, each the R field of the same name. */
public final class SearchLayouts {
    public static final int spinnerItem = com.vk.tv.R.layout.spinnerItem;
    public static final int spinnerDropDownItem = com.vk.tv.R.layout.spinnerDropDownItem;
    public static final int parametersBottomView = com.vk.tv.R.layout.parametersBottomView;
    public static final int feedParametersView = com.vk.tv.R.layout.feedParametersView;

    private SearchLayouts() {
    }
}
