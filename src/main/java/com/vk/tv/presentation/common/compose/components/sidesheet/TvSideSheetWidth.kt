package com.vk.tv.presentation.common.compose.components.sidesheet

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Width variants of the side sheet header row: the row width and the space between the close icon
 * and the title.
 */
enum class TvSideSheetWidth(val width: Dp, val titleSpacing: Dp) {
    // The header spans the 326.5dp sheet strip it is anchored over.
    Width50Percent(326.5.dp, 10.5.dp),
}
