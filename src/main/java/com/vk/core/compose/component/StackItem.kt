/*
 * Defines two kinds of stack entry, each holding a composable that receives a composable slot:
 * avatar entries get a Painter slot and counter entries an Int slot.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

public sealed interface StackItem {
    public class AvatarItem internal constructor(
        public val content: @Composable ((@Composable (Painter) -> Unit) -> Unit)
    ) : StackItem

    public class CounterItem internal constructor(
        public val content: @Composable ((@Composable (Int) -> Unit) -> Unit)
    ) : StackItem
}
