package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Text of the TV screens in one of the theme's text styles.
 */
@Composable
fun TvText(
    text: String,
    typography: VkTextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
) {
    VkText(text = text, modifier = modifier, color = color, textAlign = textAlign, style = typography)
}
