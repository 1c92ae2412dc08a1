/*
 * Returns a BannerLeft.LeftIcon that survives recomposition. A keyless remember builds one
 * LeftIconImpl on first composition, and each later call copies the current painter, tint, size,
 * description and semantics into its state-backed properties, so the drawn icon follows the newest
 * arguments.
 */
package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun BannerLeft.LeftIcon.LeftIconCompanion.remember(
    painter: Painter,
    tint: Color = Color.Unspecified,
    iconSize: DpSize = DpSize.Unspecified,
    contentDescription: String? = null,
    semantics: SemanticsConfiguration? = null,
): BannerLeft.LeftIcon {
    val leftIcon = remember {
        LeftIconImpl(
            painter = painter,
            tint = tint,
            iconSize = iconSize,
            contentDescription = contentDescription,
            semantics = semantics
        )
    }
    leftIcon.painter = painter
    leftIcon.tint = tint
    leftIcon.iconSize = iconSize
    leftIcon.contentDescription = contentDescription
    leftIcon.semantics = semantics
    return leftIcon
}
