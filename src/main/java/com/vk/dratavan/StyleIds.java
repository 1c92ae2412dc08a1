package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class StyleIds {
    public static final int castButtonTheme = com.vk.tv.R.style.castButtonTheme;

    private StyleIds() {
    }
}
