package styleables;

/** Resource ids, each the R field of the same name. */
public final class ViewPagerExtendedAttrs {
    public static final int[] ViewPagerExtended = com.vk.tv.R.styleable.ViewPagerExtended;
    public static final int ViewPagerExtended_pagingEnabled = com.vk.tv.R.styleable.ViewPagerExtended_pagingEnabled;
    public static final int ViewPagerExtended_navHistoryEnabled = com.vk.tv.R.styleable.ViewPagerExtended_navHistoryEnabled;

    private ViewPagerExtendedAttrs() {
    }
}
