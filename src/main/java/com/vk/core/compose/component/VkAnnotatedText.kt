/*
 * Draws an AnnotatedString with the Material Text in a VkTextStyle, and upper-cases it when the
 * style is all-caps.
 */
package com.vk.core.compose.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.intl.LocaleList
import com.vk.core.compose.theme.text.LocalVkTextStyle
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * VkText for a styled text: the spans of text are kept, and the Vk style gives the rest.
 */
@Composable
fun VkAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: VkTextStyle = LocalVkTextStyle.current,
) {
    // toUpperCase with the current locale list keeps the span ranges, so styled parts survive:
    // "ok" with a bold first letter becomes "OK" with a bold O.
    Text(
        text = if (style.isAllCaps) text.toUpperCase(LocaleList.current) else text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style.textStyle,
    )
}
