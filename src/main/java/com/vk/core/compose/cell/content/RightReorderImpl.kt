/*
 * Draws a 24 dp reorder icon in the secondary icon tint, with its semantics configuration, an
 * extra modifier and a description each held in Compose state.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.compose.theme.VkTheme
import icons.BadgeTheme

/**
 * Default right reorder
 */
@Stable
internal class RightReorderImpl(modifier: Modifier?, configuration: SemanticsConfiguration?, text: String?) :
    Cell.Right.RightReorder {

    var configuration by mutableStateOf(configuration)
    var modifier by mutableStateOf(modifier)
    var text by mutableStateOf(text)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // The chain is the Content modifier, then the semantics configuration, then the stored
        // modifier when it is non-null, then the fixed 24 dp size. With a null stored modifier,
        // the let falls back to the configured chain unchanged.
        val actualModifier = modifier
            .applyConfiguration(configuration)
            .let { configured -> this@RightReorderImpl.modifier?.let { configured.then(it) } ?: configured }
            .size(24.dp)

        // text doubles as the accessibility description, and Compose's Icon treats a null
        // description as decorative.
        Icon(
            modifier = actualModifier,
            painter = BadgeTheme.reorder,
            tint = VkTheme.colors.icon.secondary,
            contentDescription = text,
        )
    }
}
