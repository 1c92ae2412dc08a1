package com.vk.core.compose.group.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The slots of [VkGroupHeader]: a title, with an optional subtitle below it, a left element before
 * them and a right element after them.
 */
object GroupHeader {

    enum class Size { Default }

    interface Title {
        @Composable
        fun Content(size: Size, modifier: Modifier)
    }

    interface Subtitle {
        @Composable
        fun Content(size: Size, modifier: Modifier)
    }

    interface Left {
        @Composable
        fun Content(modifier: Modifier)
    }

    interface Right {
        /** Where the element stands: beside the title, in the middle or at the bottom. */
        val position: Position

        @Composable
        fun Content(size: Size, modifier: Modifier)

        enum class Position { Top, Center, Bottom }

        interface Icon : Right {
            enum class ContainerSize { Small, Medium, Large }
        }
    }
}
