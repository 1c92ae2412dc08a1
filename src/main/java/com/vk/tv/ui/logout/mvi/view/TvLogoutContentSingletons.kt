/*
 * Keeps one shared composable lambda for a row slot that draws a white 21 dp help icon, with no
 * content description and the highlighter modifier chained after the size.
 */
package com.vk.tv.ui.logout.mvi.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import compose.icons.VkIcons

internal object TvLogoutContentSingletons {
    /**
     * Declared once as a field of the object, so every caller gets the same lambda instance.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            VkIcons.HelpOutline28,
            null,
            Modifier.size(21.dp).then(ComposeHighlighter.highlightModifier),
            Color.White,
        )
    }
}
