/*
 * Draws a banner's left icon with the Material Icon composable, using state-backed properties that
 * the remember helper updates on each recomposition, so a change repaints the icon. The semantics
 * configuration is applied to the incoming modifier first, and an explicit size is appended only
 * when one was given.
 */
package com.vk.core.compose.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

class LeftIconImpl(
    painter: Painter,
    tint: Color,
    iconSize: DpSize,
    contentDescription: String?,
    semantics: SemanticsConfiguration?
) : BannerLeft.LeftIcon {

    var painter by mutableStateOf(painter)
    var tint by mutableStateOf(tint)
    var iconSize by mutableStateOf(iconSize)
    var contentDescription by mutableStateOf(contentDescription)
    var semantics by mutableStateOf(semantics)

    @Composable
    override fun Content(modifier: Modifier) {
        var modifier1 = modifier.applyConfiguration(semantics)
        // With DpSize.Unspecified no size modifier is added, so Icon keeps its own default sizing.
        // A value such as DpSize(24.dp, 24.dp) chains Modifier.size after the semantics modifier.
        if (iconSize != DpSize.Unspecified) {
            modifier1 = modifier1.then(Modifier.size(iconSize))
        }
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier1,
            tint = tint
        )
    }
}
