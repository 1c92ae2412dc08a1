package com.vk.core.compose.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonSizeType
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.component.defaults.VkButtonDefaults

/**
 * A text button in the colours of its [style] and [appearance], sized by [size]: the text ([text],
 * or [label] when no text is given), then the [tail] icon when there is one.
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
) {
    VkButtonWithContent(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = VkButtonDefaults.minHeight(ButtonSizeType.Regular, size)),
        enabled = enabled,
        textStyle = VkButtonDefaults.textStyle(size),
        colors = VkButtonDefaults.colors(style, appearance),
        contentPadding = VkButtonDefaults.regularContentPadding(size, style),
    ) {
        (text ?: label)?.let { VkText(text = it) }
        tail?.let {
            Spacer(Modifier.width(VkButtonDefaults.innerItemSpacing(size)))
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(VkButtonDefaults.iconSize(size)),
                tint = LocalContentColor.current,
            )
        }
    }
}
