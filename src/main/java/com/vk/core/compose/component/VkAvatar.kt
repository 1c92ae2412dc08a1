/*
 * Renders an avatar by forwarding its content slot, size, shape, optional badge effect and
 * optional overlay to AvatarImage, with the size and shape defaults taken from IconDefaults.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.image.content.ImageContentSlot
import com.vk.core.compose.internal.AvatarImage
import compose.defaults.IconDefaults
import effect.DrawEffect
import com.vk.core.compose.image.overlay.Overlay

@Composable
fun VkAvatar(
    content: ImageContentSlot,
    modifier: Modifier = Modifier,
    size: Dp = IconDefaults.iconSize,
    shape: Shape = IconDefaults.iconShape,
    badge: DrawEffect? = null,
    overlay: Overlay? = null
) {
    // As in VkDivider, the highlight modifier is appended after the caller's modifier instead of
    // replacing it.
    AvatarImage(
        content = content,
        shape = shape,
        size = size,
        modifier = modifier.then(ComposeHighlighter.highlightModifier),
        badge = badge,
        overlay = overlay
    )
}
