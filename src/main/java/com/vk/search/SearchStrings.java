/*
 * Int constants for the search screens' string resources, each copying the R.string field of the
 * same name, so that Kotlin views such as the filter sheet can reach them through one class.
 */
package com.vk.search;

/** Resource ids, each the R field of the same name. */
public final class SearchStrings {
    public static final int sexMale = com.vk.tv.R.string.sexMale;
    public static final int sexFemale = com.vk.tv.R.string.sexFemale;
    public static final int ageFrom = com.vk.tv.R.string.ageFrom;
    public static final int ageTo = com.vk.tv.R.string.ageTo;
    public static final int emptyViewText = com.vk.tv.R.string.emptyViewText;
    public static final int citySearchTitle = com.vk.tv.R.string.citySearchTitle;
    public static final int cityNotSelected = com.vk.tv.R.string.cityNotSelected;

    private SearchStrings() {
    }
}
