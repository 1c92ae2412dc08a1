/*
 * Two line positions, used as the segment type in ScrollOffsetSpecProvider.
 */
package com.vk.tv.features.player.presentation.views

@Suppress("ktlint:standard:class-naming")
enum class ListItemLine {
    FirstLine,
    SecondLine,
}
