package com.vk.superapp.apps;

/** Resource ids, each the R field of the same name. */
public final class ResourceFormatter {
    public static final int background = com.vk.tv.R.attr.background;

    private ResourceFormatter() {
    }
}
