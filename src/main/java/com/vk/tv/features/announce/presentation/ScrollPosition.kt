package com.vk.tv.features.announce.presentation

/**
 * How far the announce screen is scrolled: the header row (First) or the playlist row (Second).
 */
enum class ScrollPosition {
    First,
    Second,
}
