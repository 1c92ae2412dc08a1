/*
 * Copies view ids from the com.vk.tv R id class under the same names, so a view lookup in this
 * package can use IdResources.title where it would otherwise name R.id.title.
 */
package com.vk.dratavan;

/** Resource ids, each the R field of the same name. */
public final class IdResources {
    public static final int play_pause = com.vk.tv.R.id.play_pause;
    public static final int redirect = com.vk.tv.R.id.redirect;
    public static final int skip = com.vk.tv.R.id.skip;
    /**
     * title, progress and icon here read the same R.id fields as VideoIdConstants.title, progress
     * and icon, so both holders give equal ids and a lookup through either finds the same id.
     */
    public static final int title = com.vk.tv.R.id.title;
    public static final int progress = com.vk.tv.R.id.progress;
    public static final int video_motion = com.vk.tv.R.id.video_motion;
    public static final int hintAction = com.vk.tv.R.id.hintAction;
    public static final int hintContainer = com.vk.tv.R.id.hintContainer;
    public static final int errorTitle = com.vk.tv.R.id.errorTitle;
    public static final int errorAction = com.vk.tv.R.id.errorAction;
    public static final int hideText = com.vk.tv.R.id.hideText;
    public static final int hideCancel = com.vk.tv.R.id.hideCancel;
    public static final int ads_title = com.vk.tv.R.id.ads_title;
    public static final int ads_button = com.vk.tv.R.id.ads_button;
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int tooltipText = com.vk.tv.R.id.tooltipText;
    public static final int thumbnail = com.vk.tv.R.id.thumbnail;
    public static final int overlay = com.vk.tv.R.id.overlay;
    public static final int duration = com.vk.tv.R.id.duration;
    public static final int interactiveDuration = com.vk.tv.R.id.interactiveDuration;

    /**
     * Private so other classes cannot create an instance; every field is static.
     */
    private IdResources() {
    }
}
