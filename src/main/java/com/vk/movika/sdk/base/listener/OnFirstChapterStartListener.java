package com.vk.movika.sdk.base.listener;

/**
 * Called when first chapter starts
 */
public interface OnFirstChapterStartListener {
    /**
     * Takes no arguments; the started chapter is not passed to the callback.
     */
    void onStart();
}
