/*
 * Draws two RichCell contents in the caller's row, left then right, separated by a fixed item
 * spacing. Both are held in Compose state, so replacing either one recomposes only what reads that
 * value.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.config.Dimens

internal class RichLeftExtraPairImpl(
    left: RichCell,
    right: RichCell,
) : RichCell.RichLeftExtraPairContent {

    var left by mutableStateOf(left)

    var right by mutableStateOf(right)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        with(left) { Content(Modifier) }
        Spacer(Modifier.width(Dimens.itemSpacing))
        with(right) { Content(Modifier) }
    }
}
