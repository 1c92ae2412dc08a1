/*
 * Draws a cell's left area as a row: the optional extra first, then the main content, centred
 * vertically and spaced by Dimens.itemSpacing. Both parts are Compose state, so reassigning them
 * redraws the same instance.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.config.Dimens

class RichLeftImpl(
    content: RichCellLeft.RichCellLeftDefault,
    extra: RichCellLeft.Extra?
) : RichCellLeft {
    var content: RichCellLeft.RichCellLeftDefault by mutableStateOf(content)
    var extra:   RichCellLeft.Extra?              by mutableStateOf(extra)

    @Composable
    override fun content(scope: RowScope, modifier: Modifier) {
        Row(
            modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With extra null the row holds only content, so no gap is added.
            extra?.content(this@Row, Modifier)
            content.content(this@Row, Modifier)
        }
    }
}
