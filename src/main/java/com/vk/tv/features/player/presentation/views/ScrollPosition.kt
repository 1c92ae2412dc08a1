package com.vk.tv.features.player.presentation.views

/**
 * Which line of the content controls is in view: the controls (FirstLine) or the playlist row
 * (SecondLine).
 */
enum class ScrollPosition {
    FirstLine,
    SecondLine,
}
