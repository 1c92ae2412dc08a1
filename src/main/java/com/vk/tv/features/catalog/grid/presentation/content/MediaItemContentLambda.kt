/*
 * Composes one catalog grid cell by index. It looks up the media, then builds a modifier that
 * records focus into the shared selection state, handles clicks with no visual indication and adds
 * bottom spacing. It then passes everything to showGridMediasItem. One interaction source is
 * shared between clickable and the renderer. The focus key combines the item index with the
 * grid-wide key.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogMainState
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import kotlinx.coroutines.u1_2

internal class MediaItemContentLambda(
    private val items: List<TvMedia>,
    private val args: GridContentHolder,
    private val upScrollAction: State<() -> u1_2>,
    private val onAction: (CatalogGridAction) -> Unit,
    private val main: TvGridCatalogMainState,
    private val gridMergeFocusKey: FocusKey
) {

    @Composable
    operator fun invoke(
        scope: TvLazyGridItemScope,
        index: Int
    ) {
        // items[index] throws for an index outside the list, so items must cover every index the
        // grid composes.
        val media = items[index]
        // remember keeps one interaction source per composed item across recompositions; creating
        // a new one each time would drop its recorded interactions.
        val interactionSource = remember { MutableInteractionSource() }

        val modifier =
            Modifier
                .onFocusChanged(
                    FocusedIndexLambda(
                        args,
                        index
                    )
                )
                .clickable(
                    interactionSource =
                        interactionSource,
                    indication =
                        null,
                    onClick =
                        MediaClickLambda(
                            media,
                            upScrollAction,
                            onAction
                        )
                )
                .padding(
                    bottom =
                        if (media !is TvBanner &&
                            main.columnCount == 5
                        ) {
                            // Only non-banner items in a five-column layout get 12dp below them;
                            // banners and any other column count get none.
                            12.dp
                        } else {
                            0.dp
                        }
                )

        // The focus key is derived from the index and merged with gridMergeFocusKey, so the same
        // index can yield different keys under different grid keys.
        showGridMediasItem(
            item = media,
            focusKey = index.hashFocusKey()
                .combinedFocusKey(
                    gridMergeFocusKey
                ),
            interactionSource =
                interactionSource,
            scrollHelper =
                args.playerPool,
            modifier =
                modifier,
            onAction =
                onAction
        )
    }
}
