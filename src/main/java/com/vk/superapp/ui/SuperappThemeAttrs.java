package com.vk.superapp.ui;

/** Resource ids, each the R field of the same name. */
public final class SuperappThemeAttrs {
    public static final int superappThemeMarker = com.vk.tv.R.attr.superappThemeMarker;
    public static final int rippleColorAttr = com.vk.tv.R.attr.rippleColorAttr;
    public static final int strokeColorAttr = com.vk.tv.R.attr.strokeColorAttr;

    private SuperappThemeAttrs() {
    }
}
