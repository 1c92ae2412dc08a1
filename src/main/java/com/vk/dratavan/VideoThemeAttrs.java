package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoThemeAttrs {
    public static final int sheetTitleColor = com.vk.tv.R.attr.sheetTitleColor;
    public static final int sheetBackground = com.vk.tv.R.attr.sheetBackground;
    public static final int iconTint = com.vk.tv.R.attr.iconTint;
    public static final int textPrimary = com.vk.tv.R.attr.textPrimary;
    public static final int textSecondary = com.vk.tv.R.attr.textSecondary;

    private VideoThemeAttrs() {
    }
}
