package com.vk.dratavan;

/** Resource ids of the video bottom sheets, each the R field of the same name. */
public final class BottomSheetDefaults {
    public static final int hintTint = com.vk.tv.R.color.hintTint;
    public static final int background = com.vk.tv.R.drawable.background;

    private BottomSheetDefaults() {
    }
}
