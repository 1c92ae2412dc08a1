package com.vk.tv.features.player.presentation

/**
 * The item of the controls that holds focus (-1 for none) and whether it is focused now.
 */
data class FocusedItemState(val index: Int, val focused: Boolean)
