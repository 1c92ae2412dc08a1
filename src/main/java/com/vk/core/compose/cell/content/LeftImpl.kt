/*
 * Holds the left part of a cell as two Compose state properties and draws them side by side in a
 * vertically centred row. Because main and extra are backed by mutableStateOf, reassigning either
 * one recomposes Content without creating a new instance.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.config.Dimens

@Stable
@ExperimentalVkCellComponentApi
internal class LeftImpl(
    main: Cell.Left.Main,
    extra: Cell.Left.LeftAddon?,
) : Cell.Left {

    /**
     * Контент в левой части ячейки
     */
    var main: Cell.Left.Main by mutableStateOf(main)

    /**
     * Вспомогательный контент в левой части ячейки
     */
    var extra: Cell.Left.LeftAddon? by mutableStateOf(extra)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            // The optional addon comes first, so it appears leftmost. When extra is null only main
            // is drawn, and spacedBy then adds no gap.
            extra?.run { Content(Modifier) }
            main.run { Content(Modifier) }
        }
    }
}
