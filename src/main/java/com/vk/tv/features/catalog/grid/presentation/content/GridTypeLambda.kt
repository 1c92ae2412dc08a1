package com.vk.tv.features.catalog.grid.presentation.content

// contentType элемента сетки всегда null.
class GridTypeLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * The list is still indexed, so an out-of-range index throws even though the result is always
     * null.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
