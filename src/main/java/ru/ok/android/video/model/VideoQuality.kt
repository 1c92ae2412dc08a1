package ru.ok.android.video.model

/**
 * A quality a video can be played in.
 */
class VideoQuality
