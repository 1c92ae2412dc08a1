package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class ColorResources {
    public static final int snackbarIconColor = com.vk.tv.R.color.snackbarIconColor;

    private ColorResources() {
    }
}
