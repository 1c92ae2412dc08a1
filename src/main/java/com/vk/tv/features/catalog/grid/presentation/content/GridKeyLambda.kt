package com.vk.tv.features.catalog.grid.presentation.content

// Ключ элемента сетки по его индексу.
class GridKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * Lazy grids require every key to be unique. An index past the end of the list throws before
     * key runs.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
