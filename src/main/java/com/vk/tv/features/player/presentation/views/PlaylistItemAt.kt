package com.vk.tv.features.player.presentation.views

import kotlin.jvm.internal.Lambda

class PlaylistItemAt(
    private val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    // Content type of the item at the index; every item uses the default null type.
    override fun invoke(p1: Int): Any? {
        val index = p1
        // Indexing still throws IndexOutOfBoundsException for an index outside items.
        items[index]
        return null
    }
}
