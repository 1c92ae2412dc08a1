package com.vk.lists

/**
 * A card list that has header rows between its cards.
 */
interface HeaderChecker : CardsAdapter {
    fun isHeader(position: Int): Boolean
}
