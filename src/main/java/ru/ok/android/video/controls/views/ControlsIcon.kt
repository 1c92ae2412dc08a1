package ru.ok.android.video.controls.views

/**
 * An icon of the player controls whose visibility can be switched.
 */
enum class ControlsIcon
