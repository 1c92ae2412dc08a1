/*
 * Lays out up to five optional trailing parts of a cell in one vertically centered row spaced by
 * Dimens.itemSpacing. The first, second and extra action share an inner row with the tighter
 * action spacing, and third and fourth follow directly in the outer row. Each slot is Compose
 * state, so the remember helper can swap parts in place without building a new object.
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

/**
 * Default right
 */
@Stable
internal class RightImpl(
    first: Cell.Right.RightAction? = null,
    second: Cell.Right.RightSecond? = null,
    extraAction: Cell.Right.ExtraAction? = null,
    third: Cell.Right.RightChevron? = null,
    fourth: Cell.Right.RightItem? = null,
) : Cell.Right {

    /**
     * A null slot is skipped. If first, second and extraAction are all null, the inner row is not
     * emitted at all, so no empty group takes up spacing in the outer row.
     */
    var first by mutableStateOf(first)

    var second by mutableStateOf(second)

    var extraAction by mutableStateOf(extraAction)

    var third by mutableStateOf(third)

    var fourth by mutableStateOf(fourth)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // first, second and the extra action are grouped with a tighter spacing
            if (first != null || second != null || extraAction != null) Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.actionSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                first?.run { Content(Modifier) }
                second?.run { Content(Modifier) }
                extraAction?.run { Content(Modifier) }
            }
            third?.run { Content(Modifier) }
            fourth?.run { Content(Modifier) }
        }
    }
}
