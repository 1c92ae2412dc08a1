package com.vk.lists;

/** Theme attribute ids of the lists, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int stripColor = com.vk.tv.R.attr.stripColor;

    private ThemeAttrs() {
    }
}
