package com.vk.tv.features.newcatalog.compose.content.sliders

import com.vk.tv.features.newcatalog.TvCatalogUiEvent

/**
 * Колбэк, который передаёт в onEvent событие с индексом [index].
 */
class SelectRowItemAction(
    private val onEvent: (TvCatalogUiEvent) -> Unit,
    private val index: Int,
) : () -> Unit {

    /**
     * The index is fixed at construction, so every call sends the same one.
     */
    fun notifySelected() {
        onEvent(TvCatalogUiEvent.TvCatalogUiEventItem(index))
    }

    override fun invoke() {
        notifySelected()
    }
}
