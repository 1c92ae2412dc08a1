/*
 * Turns a flow of visibility flags into actions: each true value sends Refresh, and false values
 * are ignored.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector<T>(
    private val action: (CatalogGridAction) -> Unit
) : FlowCollector<T>
{
    override suspend fun emit(value: T)
    {
        // Values must be Boolean, or this cast throws.
        collectBoolean(value as Boolean)
    }

    private suspend fun collectBoolean(
        isVisible: Boolean
    )
    {
        if (isVisible)
        {
            action(CatalogGridAction.Refresh)
        }
    }
}
