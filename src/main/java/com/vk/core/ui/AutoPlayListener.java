package com.vk.core.ui;

/** Theme attributes of the themed popup backgrounds, each the R field of the same name. */
public final class AutoPlayListener {
    public static final int tintColor = com.vk.tv.R.attr.tintColor;
    public static final int borderColor = com.vk.tv.R.attr.borderColor;
}
