/*
 * Int constants for the search sheet's view ids, each copying the R.id field of the same name, so
 * that code can refer to these ids through this one class.
 */
package com.vk.search.ui;

/** Resource ids, each the R field of the same name. */
public final class SearchViewIds {
    public static final int parametersText = com.vk.tv.R.id.parametersText;
    public static final int closeButton = com.vk.tv.R.id.closeButton;
    public static final int sortRadioGroup = com.vk.tv.R.id.sortRadioGroup;
    public static final int relevantRadioButton = com.vk.tv.R.id.relevantRadioButton;
    public static final int dateRadioButton = com.vk.tv.R.id.dateRadioButton;
    public static final int optionCheckbox = com.vk.tv.R.id.optionCheckbox;

    private SearchViewIds() {
    }
}
