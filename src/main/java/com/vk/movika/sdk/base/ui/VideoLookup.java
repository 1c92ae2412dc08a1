package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.model.Video;

/**
 * Looking for a video by id
 */
public interface VideoLookup {
    /**
     * Find video by id in the current movie
     *
     * @param id ID of video
     *
     * @return Video (contains all events and duration)
     */
    Video findVideo(String id);
}
