/*
 * Draws two right-side contents next to each other in the enclosing row, with a fixed spacer
 * between them. Both are held in snapshot state, so the remember helper can replace them on each
 * recomposition without creating a new object.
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

/**
 * Mutable реализация [RightContent.Pair2].
 *
 * Создаётся через [RightContent.Pair2.Companion.remember].
 */
internal class RichRightPairImpl(start: RightContent, end: RightContent) :
    RightContent.Pair {

    /**
     * Левый слот.
     *
     * Обновляется при каждом рекомпоузе.
     */
    var first by mutableStateOf(start)

    /**
     * Правый слот.
     *
     * Обновляется аналогично [first].
     */
    var second by mutableStateOf(end)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Each child gets a fresh Modifier, so the modifier passed to this Content does not reach
        // either child.
        first.run { Content(Modifier) }
        // The children go straight into the caller's row with no nested container, so
        // Dimens.itemSpacing is the only gap between them.
        Spacer(Modifier.width(Dimens.itemSpacing))
        second.run { Content(Modifier) }
    }
}
