/*
 * A reusable click callback that reports selection of its whole row by sending ItemSelected with
 * the row index it was built with.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction

internal class RowClickAction(
    private val onAction: (CatalogAction) -> Unit,
    private val indexRow: Int,
) : () -> Unit {
    override fun invoke() {
        onAction(CatalogAction.ItemSelected(indexRow))
    }
}
