package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.Chapter;

/**
 * Interface for listening to updates of the currently active chapter.
 *
 * This listener is notified whenever a new chapter becomes the current one during playback.
 *
 */
public interface OnCurrentChapterUpdateListener {

    /**
     * Callback invoked when the current chapter changes.
     *
     * @param chapter The new current chapter.
     */
    void onCurrentChapterUpdate(Chapter chapter);
}
