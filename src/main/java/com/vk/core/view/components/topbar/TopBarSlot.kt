/*
 * Models what a top bar slot can hold: an empty slot, a title and subtitle pair, or a cell built
 * from left and middle parts.
 */
package com.vk.core.view.components.topbar

import kotlin.Unit
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.view.interop.components.avatar.InteropAvatar

sealed class TopBarSlot {
    object EmptySlot : SlotBase()

    data class Text(
        val title: TextPart?,
        val subtitle: TextPart?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : SlotBase() {
        /**
         * TextPart has no members and is not a data class, so two Text values compare their parts
         * by reference.
         */
        class TextPart
    }

    data class Cell(
        val left: CellLeft,
        val middle: CellMiddle
    ) : TopBarSlot() {
        sealed interface CellLeft {
            data class Avatar(
                val avatar: InteropAvatar?,
                val onClick: (() -> Unit)?,
                val semanticsConfiguration: SemanticsConfiguration?
            ) : CellLeft
        }

        sealed interface CellMiddle
    }
}
