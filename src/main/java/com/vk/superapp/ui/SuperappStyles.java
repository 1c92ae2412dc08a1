package com.vk.superapp.ui;

/** Resource ids, each the R field of the same name. */
public final class SuperappStyles {
    public static final int defaultTheme = com.vk.tv.R.style.defaultTheme;

    private SuperappStyles() {
    }
}
