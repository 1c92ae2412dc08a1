package ru.valvoro.ctc_android_adsdk;

/** Resource ids, each the R field of the same name. */
public final class StringIds {
    public static final int defaultAdTitle = com.vk.tv.R.string.defaultAdTitle;

    private StringIds() {
    }
}
