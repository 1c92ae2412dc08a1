package com.vk.movika.sdk.android.defaultplayer.view;

import shared.FocusListener;

/**
 * Receives playback progress from the player. Each value arrives through its own setter, so
 * callers update position, buffer and duration independently.
 */
@FocusListener
public interface TimeBar {

    /**
     * Sets the playback position.
     *
     * @param position The current position.
     */
    void setPosition(long position);

    /**
     * Sets the time currently buffered.
     *
     * @param bufferedPosition The current buffered position.
     */
    void setBuffered(long bufferedPosition);

    /**
     * Sets the video duration.
     *
     * @param duration The video duration.
     */
    void setDuration(long duration);
}
