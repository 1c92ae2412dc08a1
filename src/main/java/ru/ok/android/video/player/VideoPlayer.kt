package ru.ok.android.video.player

/**
 * A player of the ok layer, as BaseVideoPlayer implements it.
 */
interface VideoPlayer : OneVideoPlayer
