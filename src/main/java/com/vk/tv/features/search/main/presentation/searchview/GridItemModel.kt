/*
 * Holds a grid cell's index and media with its focus key, plus mutable Compose state for a focus
 * index and the currently focused grid key.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

data class GridItemModel(
    val index: Int,
    val item: TvMedia,
    val focusKey: FocusKey,
    val focusIndex: MutableIntState,
    val focusedGridKey: MutableState<FocusKey?>,
)
