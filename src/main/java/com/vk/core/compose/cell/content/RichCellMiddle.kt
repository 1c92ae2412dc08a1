/*
 * Declares the composable model for a rich cell's middle part and its slots. TopSlot, CenterSlot,
 * CenterSlotAction, BottomSlot and EndSlot draw in a ColumnScope, while MiddleSlot and the whole
 * middle draw in a RowScope. The companion create gathers the optional slots and a semantics
 * configuration and passes them to a remember overload.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.semantics.SemanticsConfiguration

sealed interface RichCellMiddle {

    sealed interface TopSlot {

        @Composable
        fun content(scope: ColumnScope, modifier: Modifier)
    }

    sealed interface CenterSlot {

        sealed interface CenterSlotAction {

            @Composable
            fun content(scope: ColumnScope, modifier: Modifier)
        }

        @Composable
        fun content(scope: ColumnScope, modifier: Modifier)
    }

    sealed interface BottomSlot {

        @Composable
        fun content(scope: ColumnScope, modifier: Modifier)
    }

    sealed interface MiddleSlot {

        @Composable
        fun content(scope: RowScope, modifier: Modifier)
    }

    sealed interface EndSlot {

        @Composable
        fun content(scope: ColumnScope, modifier: Modifier)
    }

    @Composable
    fun content(scope: RowScope, modifier: Modifier)

    companion object {

        @Composable
        fun create(
            top: TopSlot? = null,
            bottom: BottomSlot? = null,
            center: CenterSlot? = null,
            centerAction: CenterSlot.CenterSlotAction? = null,
            endSlot: EndSlot? = null,
            middleLeft: MiddleSlot? = null,
            middleRight: MiddleSlot? = null,
            configuration: SemanticsConfiguration? = null,
        ): RichCellMiddle {
            // Arguments are renamed here: top→leading, bottom→headline, center→subtitle,
            // centerAction→caption, endSlot→trailing, middleLeft→topAction,
            // middleRight→bottomAction. Changing either name set needs this mapping kept in step.
            return remember(
                leading = top,
                headline = bottom,
                subtitle = center,
                caption = centerAction,
                trailing = endSlot,
                topAction = middleLeft,
                bottomAction = middleRight,
                configuration = configuration,
            )
        }
    }
}
