package com.vk.tv.features.menu.presentation.content

// Content type of every item is null; the item is still read from the list.
class ItemsIndexedGetItem(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return getItem(p1)
    }

    /**
     * The read throws for an index outside items; otherwise the result is always null.
     */
    fun getItem(index: Int): Any? {
        items.get(index)
        return null
    }
}
