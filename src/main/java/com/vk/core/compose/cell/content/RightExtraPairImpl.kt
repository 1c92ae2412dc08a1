/*
 * Lays out two Cell.Right.Extra parts side by side in the caller's row: right first, then a spacer
 * Dimens.spacing wide, then extra. Both parts are held in Compose state, so reassigning either one
 * recomposes the pair.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.config.Dimens

class RightExtraPairImpl(
    right: Cell.Right.Extra,
    extra: Cell.Right.Extra
) : Cell.Right.Extra.Pair {

    var right by mutableStateOf(right)
    var extra by mutableStateOf(extra)

    // Both parts are drawn with a plain Modifier; [modifier] is not applied to them.
    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // with makes the part the receiver, so its RowScope Content extension runs inside this
        // same row.
        with(right) { Content(Modifier) }
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.width(Dimens.spacing),
        )
        with(extra) { Content(Modifier) }
    }
}
