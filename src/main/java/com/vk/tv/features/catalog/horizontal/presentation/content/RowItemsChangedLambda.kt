/*
 * Forwards each new list of tracked row media to the catalog as a MediaLoaded action, passing the
 * list unchanged.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import app.tv.tracking.TvTrackedItem
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.horizontal.presentation.CatalogAction

internal class RowItemsChangedLambda(
    private val onAction: (CatalogAction) -> Unit,
) : (List<TvTrackedItem<TvMedia>>) -> Unit {
    override fun invoke(list: List<TvTrackedItem<TvMedia>>) {
        onAction(CatalogAction.MediaLoaded(list))
    }
}
