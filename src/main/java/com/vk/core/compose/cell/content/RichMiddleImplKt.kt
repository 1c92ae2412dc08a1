package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.cell.content.RichCellMiddle.BottomSlot
import com.vk.core.compose.cell.content.RichCellMiddle.CenterSlot
import com.vk.core.compose.cell.content.RichCellMiddle.CenterSlot.CenterSlotAction
import com.vk.core.compose.cell.content.RichCellMiddle.EndSlot
import com.vk.core.compose.cell.content.RichCellMiddle.MiddleSlot
import com.vk.core.compose.cell.content.RichCellMiddle.TopSlot
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
fun RichCellMiddle.Companion.remember(
    leading: TopSlot? = null,
    headline: BottomSlot? = null,
    subtitle: CenterSlot? = null,
    caption: CenterSlotAction? = null,
    trailing: EndSlot? = null,
    topAction: MiddleSlot? = null,
    bottomAction: MiddleSlot? = null,
    configuration: SemanticsConfiguration? = null,
): RichCellMiddle = remember(leading) {
    // These constructor arguments matter only when the instance is created: on the first composition
    // at this call site, or when leading changes.
    RichMiddleImpl(
        leading = leading,
        headline = headline,
        subtitle = subtitle,
        caption = caption,
        trailing = trailing,
        topAction = topAction,
        bottomAction = bottomAction,
        semantics = configuration,
    )
}.apply {
    // leading is not assigned here; a different leading creates a new instance. The other slots and
    // configuration, stored as semantics, follow every recomposition.
    this.headline = headline
    this.subtitle = subtitle
    this.caption = caption
    this.trailing = trailing
    this.topAction = topAction
    this.bottomAction = bottomAction
    this.semantics = configuration
}
