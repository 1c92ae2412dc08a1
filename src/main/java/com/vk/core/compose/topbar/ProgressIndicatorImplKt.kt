/*
 * Provides a composable factory that keeps one indicator instance across recompositions and pushes
 * the latest color into it.
 */
package com.vk.core.compose.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun TopBarRight.Main.ProgressIndicator.Companion.remember(color: Color): ProgressIndicatorImpl {
    return androidx.compose.runtime.remember {
        ProgressIndicatorImpl(color = color)
    }.also { impl ->
        impl.color = color
    }
}
