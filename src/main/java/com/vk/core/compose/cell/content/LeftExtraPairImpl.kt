/*
 * Shows two left addons side by side in the cell's row, with a gap of Dimens.spacing between them.
 * Both addons are held in Compose state, so either can be replaced on the same instance.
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

internal class LeftExtraPairImpl(first: Cell.Left.LeftAddon, second: Cell.Left.LeftAddon) : Cell.Left.LeftAddon.LeftExtraPair {
    var first by mutableStateOf(first)
    var second by mutableStateOf(second)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Each addon draws through its own RowScope.Content, so it lays out as a direct child of
        // the cell's row. It gets a fresh Modifier, not this pair's modifier.
        with(first) { Content(Modifier) }
        Spacer(Modifier.width(Dimens.spacing))
        with(second) { Content(Modifier) }
    }
}
