package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class VideoStyles {
    public static final int sheetTitle = com.vk.tv.R.style.sheetTitle;
    public static final int itemTitle = com.vk.tv.R.style.itemTitle;

    private VideoStyles() {
    }
}
