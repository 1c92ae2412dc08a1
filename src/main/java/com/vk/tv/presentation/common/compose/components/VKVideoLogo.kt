/*
 * Renders the video logo at a fixed 96.5×21dp. getVkLogoPainter picks the painter from the device
 * locale during composition.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.vk.core.util.LocaleUtils
import icons.GeneratedIcons

@Composable
fun VKVideoLogo(modifier: Modifier = Modifier) {
    Image(
        painter = getVkLogoPainter(),
        contentDescription = null,
        modifier = modifier.size(
            width = 96.5.dp,
            height = 21.dp
        )
    )
}

@Composable
fun getVkLogoPainter(): Painter {
    // A Russian locale gets the Russian-text logo. Every other locale falls back to the
    // English-text variant.
    return if (LocaleUtils.isRussian()) {
        GeneratedIcons.LogoVideoColorRuWhiteTextNewYear2025170
    } else {
        GeneratedIcons.LogoVideoColorEngWhiteTextNewYear2025170
    }
}
