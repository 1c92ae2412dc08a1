/*
 * Maps every valid list position to null.
 */
package com.vk.tv.features.author.presentation.content

class PlaylistItemAccessor(
    private val items: List<*>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = getItem(index = index)

    // Items carry no content type.
    private fun getItem(index: Int): Any? {
        // This read still throws when index is outside 0 until items.size.
        items[index]
        return null
    }
}
