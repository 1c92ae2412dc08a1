/*
 * Zero-argument callback that passes its media, scroll action holder, action dispatcher and the
 * catalog's category id to createTopBlockAction, then runs the result at once, so a fresh action
 * is built on every call.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.runtime.y3_2
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.catalog.grid.presentation.CatalogContent
import com.vk.tv.features.catalog.grid.presentation.LocationDelegate
import kotlinx.coroutines.z1_2

private class ScrollActionLambda(
    private val media: TvMedia,
    private val scrollAction: y3_2<() -> z1_2>,
    private val onAction: (LocationDelegate) -> Unit,
    private val catalog: CatalogContent,
) : () -> Unit {
    override fun invoke() {
        createTopBlockAction(
            media = media,
            topBlockAction = scrollAction,
            dispatchAction = onAction,
            categoryId = catalog.categoryId,
        ).invoke()
    }
}
