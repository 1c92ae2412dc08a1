package com.vk.movika.sdk.base.listener;

/**
 * Interface for detecting the end of playback for the last chapter in a sequence.
 *
 */
public interface OnEndChapterEndListener {

    /** Indicates that the last chapter has finished playing. */
    void onLastChapterEnd();
}
