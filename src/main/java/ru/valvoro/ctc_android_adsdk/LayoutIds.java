package ru.valvoro.ctc_android_adsdk;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int vastVideoView = com.vk.tv.R.layout.vastVideoView;
    public static final int yandexInstreamView = com.vk.tv.R.layout.yandexInstreamView;
    public static final int mraid_view = com.vk.tv.R.layout.mraid_view;

    private LayoutIds() {
    }
}
