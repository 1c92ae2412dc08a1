/*
 * Lays out a cell's middle area as a column that takes the row width left over by its siblings,
 * stacking the optional slots in a fixed order: leading, headline, subtitle, caption, trailing,
 * then the actions. Spacers are added only next to slots that are present. All slots except
 * leading, plus the semantics configuration, are reassignable Compose state, so a remember helper
 * can update one instance in place and trigger recomposition; leading is fixed when the instance
 * is built.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.cell.content.RichCellMiddle.BottomSlot
import com.vk.core.compose.cell.content.RichCellMiddle.CenterSlot
import com.vk.core.compose.cell.content.RichCellMiddle.CenterSlot.CenterSlotAction
import com.vk.core.compose.cell.content.RichCellMiddle.EndSlot
import com.vk.core.compose.cell.content.RichCellMiddle.MiddleSlot
import com.vk.core.compose.cell.content.RichCellMiddle.TopSlot
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import app.config.Dimens

class RichMiddleImpl(
    leading: TopSlot? = null,
    headline: BottomSlot? = null,
    subtitle: CenterSlot? = null,
    caption: CenterSlotAction? = null,
    trailing: EndSlot? = null,
    topAction: MiddleSlot? = null,
    bottomAction: MiddleSlot? = null,
    semantics: SemanticsConfiguration? = null,
) : RichCellMiddle {
    // Only set on construction; it has no setter.
    val leading: TopSlot? by mutableStateOf(leading)
    /**
     * Each setter writes state that content reads, so assigning a new slot recomposes this column.
     */
    var headline: BottomSlot? by mutableStateOf(headline)
    var subtitle: CenterSlot? by mutableStateOf(subtitle)
    var caption: CenterSlotAction? by mutableStateOf(caption)
    var trailing: EndSlot? by mutableStateOf(trailing)
    var topAction: MiddleSlot? by mutableStateOf(topAction)
    var bottomAction: MiddleSlot? by mutableStateOf(bottomAction)
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

    @Composable
    override fun content(
        scope: RowScope,
        modifier: Modifier,
    ) {
        // weight exists only in RowScope, hence scope.run; semantics go onto the caller's modifier
        // before the weight is applied.
        Column(
            modifier = scope
                .run { modifier.applyConfiguration(semantics).weight(1f) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 2dp gap comes after leading, so it appears only when leading exists; caption
            // puts its 2dp gap before itself instead.
            leading?.let {
                it.content(this, Modifier)
                Spacer(Modifier.height(2.dp))
            }
            headline?.content(this, Modifier)
            subtitle?.content(this, Modifier)
            caption?.let {
                Spacer(Modifier.height(2.dp))
                it.content(this, Modifier)
            }
            trailing?.let {
                Spacer(Modifier.height(Dimens.trailingSpacing))
                it.content(this, Modifier)
            }
            // The Dimens.actionsSpacing gap and the action row are added only when at least one
            // action is non-null; with both null, nothing follows trailing.
            if (topAction != null || bottomAction != null) {
                Spacer(Modifier.height(Dimens.actionsSpacing))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    topAction?.content(this, Modifier)
                    bottomAction?.content(this, Modifier)
                }
            }
        }
    }
}
