package com.vk.lists

/**
 * A list whose items are drawn in cards: for each position, whether it starts a card, ends one,
 * both (a card of its own) or sits in the middle of one.
 */
interface CardsAdapter {
    fun getCardPosition(position: Int): Int

    companion object {
        const val MIDDLE = 0
        const val TOP = 1
        const val BOTTOM = 2
        const val SINGLE = TOP or BOTTOM
    }
}
