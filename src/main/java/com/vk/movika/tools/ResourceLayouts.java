package com.vk.movika.tools;

/** Resource ids, each the R field of the same name. */
public final class ResourceLayouts {
    public static final int defaultSeekBarMiscUi = com.vk.tv.R.layout.defaultSeekBarMiscUi;

    private ResourceLayouts() {
    }
}
