/*
 * Draws a String with the Material Text in a VkTextStyle. The style's all-caps flag upper-cases
 * the text, and the explicit arguments go to Text as given. A shadow, which Text has no argument
 * for, is copied into the style instead.
 */
package com.vk.core.compose.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.vk.core.compose.theme.text.LocalVkTextStyle
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Text in a [VkTextStyle]: the style's all-caps flag upper-cases the text, the other arguments
 * override the style's values.
 */
@Composable
fun VkText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    shadow: Shadow? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: VkTextStyle = LocalVkTextStyle.current,
) {
    // Unspecified colour, font size and line height let Material Text fall back to the style's own
    // values. uppercase() takes no locale, so "ok" becomes "OK" the same way on every device.
    Text(
        text = if (style.isAllCaps) text.uppercase() else text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = if (shadow != null) style.textStyle.copy(shadow = shadow) else style.textStyle,
    )
}
