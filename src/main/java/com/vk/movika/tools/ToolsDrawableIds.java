package com.vk.movika.tools;

/** Resource ids, each the R field of the same name. */
public final class ToolsDrawableIds {
    public static final int resId = com.vk.tv.R.drawable.resId;

    private ToolsDrawableIds() {
    }
}
