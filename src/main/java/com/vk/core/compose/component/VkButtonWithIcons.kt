/*
 * Builds an icon-and-text button on VkButtonWithContent, taking colours, text style, padding and
 * minimum height from VkButtonDefaults for the given size, style and appearance. The row holds up
 * to four optional pieces in a fixed order: start icon, text, counter, tail. The same colours
 * object is read again for the counter's colours, using the button's enabled flag.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonSizeType
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.VkButtonDefaults
import com.vk.core.compose.component.defaults.VkCounterDefaults

/**
 * A text button in the colours of its [style] and [appearance], sized by [size]: the [startIcon]
 * when there is one, the text ([text], or [label] when no text is given), the [counter] when there
 * is one, then the [tail] icon when there is one. An icon without a tint or size takes the content
 * colour and the button's icon size.
 */
@Composable
fun VkButtonWithIcons(
    onClick: () -> Unit,
    size: ButtonSize,
    style: ButtonStyle,
    appearance: ButtonAppearance,
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    enabled: Boolean = true,
    tail: Painter? = null,
    tailTint: Color? = null,
    tailSize: Dp? = null,
    startIcon: Painter? = null,
    startIconTint: Color? = null,
    startIconSize: Dp? = null,
    counter: Int? = null,
) {
    // Kept in a local because it is both handed to the button and read again below for the
    // counter, so both use the same style and appearance.
    val colors = VkButtonDefaults.colors(style, appearance)
    // The minimum height always uses the Regular size type for this size; the compact type is
    // never chosen here.
    VkButtonWithContent(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = VkButtonDefaults.minHeight(ButtonSizeType.Regular, size)),
        enabled = enabled,
        textStyle = VkButtonDefaults.textStyle(size),
        colors = colors,
        contentPadding = VkButtonDefaults.regularContentPadding(size, style),
    ) {
        // Each spacer belongs to the piece next to it, not to the text. With a start icon and a
        // tail but no text, the row is icon, spacer, spacer, tail, so two gaps of the inner
        // spacing lie between the icons.
        startIcon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(startIconSize ?: VkButtonDefaults.iconSize(size)),
                tint = startIconTint ?: LocalContentColor.current,
            )
            Spacer(Modifier.width(VkButtonDefaults.innerItemSpacing(size)))
        }
        (text ?: label)?.let { VkText(text = it) }
        // The counter takes the button's counter background as its container colour and the
        // counter colour as its content colour, both read once for the current enabled flag.
        counter?.let {
            Spacer(Modifier.width(VkButtonDefaults.innerItemSpacing(size)))
            VkCounter(
                count = it,
                size = VkButtonDefaults.counterSize(size),
                colors = VkCounterDefaults.colors(
                    containerColor = colors.counterBackgroundColor(enabled).value,
                    contentColor = colors.counterColor(enabled).value,
                ),
            )
        }
        // Without tailTint the icon uses the material3 LocalContentColor current at this point in
        // the row; without tailSize it takes the icon size for the button's size.
        tail?.let {
            Spacer(Modifier.width(VkButtonDefaults.innerItemSpacing(size)))
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(tailSize ?: VkButtonDefaults.iconSize(size)),
                tint = tailTint ?: LocalContentColor.current,
            )
        }
    }
}
