package com.vk.lists

/**
 * Gives the view type of the item at a position of a list.
 */
interface ItemTypeProvider {
    fun getItemType(i: Int): Int
}
