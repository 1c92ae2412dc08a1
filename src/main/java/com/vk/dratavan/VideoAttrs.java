package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoAttrs {
    public static final int checkIconTint = com.vk.tv.R.attr.checkIconTint;
    public static final int dismissIcon = com.vk.tv.R.attr.dismissIcon;

    private VideoAttrs() {
    }
}
