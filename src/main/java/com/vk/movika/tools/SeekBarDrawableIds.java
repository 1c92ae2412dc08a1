package com.vk.movika.tools;

/** Resource ids, each the R field of the same name. */
public final class SeekBarDrawableIds {
    public static final int labelBackground = com.vk.tv.R.drawable.labelBackground;
    public static final int completedIcon = com.vk.tv.R.drawable.completedIcon;
    public static final int newIcon = com.vk.tv.R.drawable.newIcon;

    private SeekBarDrawableIds() {
    }
}
