/*
 * Direction of a seek, toward earlier or later positions.
 */
package com.vk.tv.features.player.presentation.utils

enum class TvSeekDirection {
    Backward,
    Forward
}
