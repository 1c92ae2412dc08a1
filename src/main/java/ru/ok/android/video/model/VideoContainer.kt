package ru.ok.android.video.model

/**
 * The file container a video source is packed in.
 */
class VideoContainer
