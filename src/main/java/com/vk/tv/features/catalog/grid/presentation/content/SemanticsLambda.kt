/*
 * Semantics callback for one grid item: each call invokes y on the receiver with a
 * FocusSelectAction built from the same grid args, index, action dispatcher, media and catalog, so
 * every item gets its own bound action.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.ui.semantics.y
import androidx.compose.ui.semantics.z_2
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.CatalogContent
import com.vk.tv.features.catalog.grid.presentation.LocationDelegate

private class SemanticsLambda(
    private val gridArgs: GridArgs,
    private val index: Int,
    private val onAction: (LocationDelegate) -> Unit,
    private val media: TvMedia,
    private val catalog: CatalogContent,
) : (z_2) -> Unit {
    override fun invoke(p1: z_2) {
        p1.y(
            action = FocusSelectAction(
                gridArgs = gridArgs,
                index = index,
                onAction = onAction,
                media = media,
                catalog = catalog,
            ),
        )
    }
}
