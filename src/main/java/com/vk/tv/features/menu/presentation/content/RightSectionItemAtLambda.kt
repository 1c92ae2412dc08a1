package com.vk.tv.features.menu.presentation.content

/**
 * A bad index still throws at the read; otherwise the result is always null.
 */
class RightSectionItemAtLambda(
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The item is read, but no item gets a content type
        items[index]
        return null
    }
}
