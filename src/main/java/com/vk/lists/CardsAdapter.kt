package com.vk.lists

/**
 * A list whose items are drawn in cards: for each position, the part of a card the item is, as an
 * ItemTypeProvider gives it (MIDDLE, TOP, BOTTOM, or TOP and BOTTOM for a card of its own).
 */
interface CardsAdapter {
    fun getSpanSize(position: Int): Int

    companion object {
        const val MIDDLE = 1
        const val TOP = 2
        const val BOTTOM = 4
        const val SINGLE = TOP or BOTTOM
    }
}
