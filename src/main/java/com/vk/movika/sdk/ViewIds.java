/*
 * Copies each view id of the app's R.id into a static field of the same name, so code in this
 * package refers to them through one class.
 */
package com.vk.movika.sdk;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int debugPanel = com.vk.tv.R.id.debugPanel;
    public static final int toggleButton = com.vk.tv.R.id.toggleButton;
    public static final int seekEventStartButton = com.vk.tv.R.id.seekEventStartButton;
    public static final int showChapterJumpButton = com.vk.tv.R.id.showChapterJumpButton;
    public static final int runCurrentAssetsButton = com.vk.tv.R.id.runCurrentAssetsButton;
    public static final int chapterText = com.vk.tv.R.id.chapterText;
    public static final int restartChapterButton = com.vk.tv.R.id.restartChapterButton;
    public static final int seekPreviousChapterButton = com.vk.tv.R.id.seekPreviousChapterButton;
    public static final int resumeButton = com.vk.tv.R.id.resumeButton;
    public static final int pauseButton = com.vk.tv.R.id.pauseButton;
    public static final int playbackStateText = com.vk.tv.R.id.playbackStateText;
    public static final int chapterIdsText = com.vk.tv.R.id.chapterIdsText;
    public static final int playbackHistoryText = com.vk.tv.R.id.playbackHistoryText;

    /**
     * The private constructor keeps the class from being instantiated outside it; it only holds
     * static fields.
     */
    private ViewIds() {
    }
}
