package ru.valvoro.ctc_android_adsdk;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    public static final int playerLayerView = com.vk.tv.R.id.playerLayerView;
    public static final int instreamAdView = com.vk.tv.R.id.instreamAdView;
    public static final int playerView = com.vk.tv.R.id.playerView;

    private IdRes() {
    }
}
