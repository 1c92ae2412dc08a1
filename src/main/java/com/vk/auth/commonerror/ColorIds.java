package com.vk.auth.commonerror;

/** Resource ids, each the R field of the same name. */
public final class ColorIds {
    public static final int linkHighlight = com.vk.tv.R.attr.linkHighlight;

    private ColorIds() {
    }
}
