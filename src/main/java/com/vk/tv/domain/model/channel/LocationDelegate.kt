package com.vk.tv.domain.model.channel

/**
 * Where the programme list stood when a programme was opened: its first visible row and that
 * row's scroll offset, and the index of the focused programme, so the list comes back there.
 */
data class LocationDelegate(
    val firstVisibleIndex: Int,
    val firstVisibleOffset: Int,
    val focusedIndex: Int,
)
