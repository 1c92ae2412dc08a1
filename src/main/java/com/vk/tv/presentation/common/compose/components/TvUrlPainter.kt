/*
 * Keeps one UrlImagePainter per call site, built once from the first url and placeholder, so later
 * placeholders are ignored. On each recomposition it refreshes url and onError, then calls
 * onRemembered before returning it.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.theme.VkTheme
import com.vk.log.L

@Composable
fun rememberTvUrlPainter(
    url: String,
    placeholder: Painter = ColorPainter(VkTheme.colors.background.placeholder),
    onError: (Throwable) -> Unit = { L.error("error: $it") },
): Painter {
    val painter = remember { UrlImagePainter(url, placeholder) }
    painter.onError = onError
    painter.url = url
    painter.onRemembered()
    return painter
}
