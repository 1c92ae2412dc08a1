package ru.ok.android.video.controls.models

/**
 * The seek part of the player controls.
 */
interface UIPlayerSeek
