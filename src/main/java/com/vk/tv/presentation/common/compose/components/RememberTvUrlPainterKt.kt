/*
 * Gives a URL image painter that is kept across recompositions, pushing the current url and error
 * callback into it on each recomposition.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.theme.VkTheme

@Composable
fun rememberTvUrlPainter(
    url: String,
    placeholder: Painter = ColorPainter(
        VkTheme.colors.background.placeholder,
    ),
    onError: (Throwable) -> Unit = PainterErrorLogger,
): Painter {
    // remember has no keys, so the instance built from the first url and placeholder stays; setUrl
    // below passes it any later url.
    return remember {
        UrlImagePainter(url, placeholder)
    }.apply {
        setOnError(onError)
        setUrl(url)
        onRemembered()
    }
}
