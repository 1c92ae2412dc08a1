/*
 * Draws the loading skeleton for the grid catalog while its content is not yet shown. A shimmering
 * column stacks a title bar, an optional row of tab-like boxes and a fixed-column grid. In the
 * grid, each TvLoader picks its placeholder. Only the cell at index 0 is registered under
 * FocusKeys.LoadingView, so the screen has one focus target while loading.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import focus.FocusKeys
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvClipPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvShowPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvGridCatalogLoadingView(
    showHeader: Boolean,
    columns: Int,
    loaders: List<TvLoader>,
    isWide: Boolean,
) {
    // The shimmer modifier is set on the outer column, so every placeholder drawn inside it
    // shimmers together. isWide only changes padding: start is 75dp when wide and 26dp otherwise.
    Column(
        modifier = Modifier
            .padding(start = if (isWide) 75.dp else 26.dp)
            .fillMaxWidth()
            .shimmer()
    ) {
        // The title bar is drawn whether or not showHeader is set, so the top of the skeleton
        // keeps the same shape in both modes.
        Box(
            Modifier
                .padding(start = 2.dp, top = 26.dp)
                .size(width = 70.dp, height = 13.dp)
                .background(
                    color = VkTvTheme.colors.background.secondary,
                    shape = RoundedCornerShape(4.dp)
                )
        )
        // With showHeader, eight 90x30dp boxes follow the title, each with a 9dp spacer after it,
        // so the row spans 8 × (90 + 9) = 792dp including the trailing spacer. Without it, a 15dp
        // spacer stands in for the header.
        if (showHeader) {
            Row(
                Modifier
                    .padding(start = 2.dp, top = 24.dp, bottom = 25.dp)
            ) {
                repeat(8) {
                    Box(
                        Modifier
                            .size(width = 90.dp, height = 30.dp)
                            .background(
                                color = VkTvTheme.colors.background.secondary,
                                shape = RoundedCornerShape(6.dp)
                            )
                    )
                    Spacer(Modifier.width(9.dp))
                }
            }
        } else {
            Spacer(modifier = Modifier.height(15.dp))
        }
        // GridCells.Fixed needs columns above zero. SpaceBetween spreads the cells across the
        // width instead of packing them at the start. The end padding makes wide layouts symmetric
        // (75/75dp) and narrow ones 26dp at start and 40dp at end.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .padding(end = if (isWide) 75.dp else 40.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(35.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The grid makes one cell per loader, in list order. An empty list leaves only the
            // title and header parts. TvLoader subtypes not matched below draw nothing in their
            // cell.
            itemsIndexed(loaders) { index, loader ->
                when (loader) {
                    is TvLoader.TvVideoLoader -> {
                        // The first item is wrapped in a focusable block
                        if (index == 0) {
                            TvFocusableBox(FocusKeys.LoadingView) {
                                TvVideoPlaceholder()
                            }
                        } else {
                            TvVideoPlaceholder()
                        }
                    }

                    is TvLoader.TvShowLoader -> {
                        // Focus depends on position, not on loader type, so whatever loader comes
                        // first gets the focus key.
                        if (index == 0) {
                            TvFocusableBox(FocusKeys.LoadingView) {
                                TvShowPlaceholder()
                            }
                        } else {
                            TvShowPlaceholder()
                        }
                    }

                    is TvLoader.TvClipLoader -> {
                        if (index == 0) {
                            TvFocusableBox(FocusKeys.LoadingView) {
                                TvClipPlaceholder()
                            }
                        } else {
                            TvClipPlaceholder()
                        }
                    }

                    is TvLoader.TvSliderLoader -> {
                        // A slider loader reuses the video placeholder pushed down 44dp. At index
                        // 0 that padding sits inside the focusable box.
                        if (index == 0) {
                            TvFocusableBox(FocusKeys.LoadingView) {
                                TvVideoPlaceholder(Modifier.padding(top = 44.dp))
                            }
                        } else {
                            TvVideoPlaceholder(Modifier.padding(top = 44.dp))
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
