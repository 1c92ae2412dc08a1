/*
 * Fixed sizes in density-independent pixels, shared by the compose components, so changing a value
 * here changes every component that reads it.
 */
package app.config

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing, padding and corner sizes shared by the compose components.
 */
object Dimens {
    /**
     * spacing, verticalPadding, paddingMedium and bannerPadding are all 12.dp but are separate
     * fields, so each can change on its own.
     */
    val spacing: Dp = 12.dp
    val itemSpacing: Dp = 8.dp
    val actionSpacing: Dp = 8.dp
    val actionsSpacing: Dp = 8.dp
    val trailingSpacing: Dp = 4.dp
    val columnSpacing: Dp = 2.dp
    val titleSpacing: Dp = 4.dp
    val subtitleSpacing: Dp = 4.dp
    val verticalPadding: Dp = 12.dp
    val paddingSmall: Dp = 8.dp
    val paddingMedium: Dp = 12.dp
    val paddingTop: Dp = 8.dp
    val defaultInset: Dp = 16.dp
    val cornerRadius: Dp = 8.dp
    val contourFigure: Dp = 12.dp
    val thumbSize: Dp = 24.dp
    val bannerPadding: Dp = 12.dp
    val bannerContentSpacing: Dp = 4.dp
    val graffitiSpacing: Dp = 8.dp
}
