/*
 * Maps a user stack size to its avatar size, border width, overlap offset and counter text style,
 * and picks the clip shape for each avatar in the stack. Each size mapping is an exhaustive when
 * over UserStackSize, so adding a size forces every mapping to handle it. shape() takes the item's
 * position and the offsets, presumably from offset(), and returns either a plain circle or a
 * UserStackShape.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.text.VkTextStyle
import userstack.UserStackShape
import userstack.UserStackShape.UserStackShapeKind

object VkUserStackDefaults {

    private val SmallSize = 16.dp
    private val MediumSize = 24.dp
    private val LargeSize = 32.dp
    /**
     * Public, unlike the size constants, so other components can read the counter's padding
     * directly.
     */
    val CounterPadding = 0.5.dp

    @Composable
    fun size(size: UserStackSize): Dp {
        return when (size) {
            UserStackSize.Small -> SmallSize
            UserStackSize.Medium -> MediumSize
            UserStackSize.Large -> LargeSize
        }
    }

    @Composable
    fun shape(
        kind: UserStackShapeKind,
        index: Int,
        lastIndex: Int,
        startOffset: Dp,
        endOffset: Dp
    ): Shape {
        // A kind of ClipPositions or Start gives the first item a plain circle, and End or Last
        // gives the last item one. For example, with kind Start and lastIndex 2, index 0 is a
        // CircleShape and indices 1 and 2 get UserStackShape. With a single item, End also yields
        // a circle, because index 0 equals lastIndex.
        return when {
            index == 0 && kind is UserStackShapeKind.ClipPositions -> CircleShape
            index == 0 && kind is UserStackShapeKind.Start -> CircleShape
            lastIndex == index && kind is UserStackShapeKind.End -> CircleShape
            lastIndex == index && kind is UserStackShapeKind.Last -> CircleShape
            else -> UserStackShape(startOffset, endOffset, kind)
        }
    }

    @Composable
    fun border(size: UserStackSize): Dp {
        return when (size) {
            // Border width grows with the avatar: 1.5.dp for 16.dp, 1.8.dp for 24.dp and 2.2.dp
            // for 32.dp.
            UserStackSize.Small -> 1.5.dp
            UserStackSize.Medium -> 1.8.dp
            UserStackSize.Large -> 2.2.dp
        }
    }

    @Composable
    fun offset(size: UserStackSize): Dp {
        return when (size) {
            // Small and Medium share 2.dp, and only Large uses 3.dp.
            UserStackSize.Small -> 2.dp
            UserStackSize.Medium -> 2.dp
            UserStackSize.Large -> 3.dp
        }
    }

    @Composable
    fun counterTextStyle(size: UserStackSize): VkTextStyle {
        // The counter text steps up the typography scale with size: caption, then subhead, then
        // headline.
        return when (size) {
            UserStackSize.Small -> VkTheme.typography.caption
            UserStackSize.Medium -> VkTheme.typography.subhead
            UserStackSize.Large -> VkTheme.typography.headline
        }
    }
}
