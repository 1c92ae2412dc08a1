package com.vk.core.ui;

/** Drawables of the themed popup backgrounds and icons, each the R field of the same name. */
public final class TextFormatter {
    public static final int background = com.vk.tv.R.drawable.background;
    public static final int paddedBackground = com.vk.tv.R.drawable.paddedBackground;
    public static final int bottomPaddedBackground = com.vk.tv.R.drawable.bottomPaddedBackground;
    public static final int tintedIcon = com.vk.tv.R.drawable.tintedIcon;
    public static final int coloredIcon = com.vk.tv.R.drawable.coloredIcon;
}
