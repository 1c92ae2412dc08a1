package ru.ok.android.video.ux

/**
 * A video view whose playback speed VideoPlayerViewDefaults answers for.
 */
interface VideoPlayerViewInterface
