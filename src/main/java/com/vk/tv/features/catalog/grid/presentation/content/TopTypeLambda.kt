package com.vk.tv.features.catalog.grid.presentation.content

// contentType элемента верхнего блока всегда null.
class TopTypeLambda(
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
