/*
 * Wraps AvatarImage as a public image composable: it derives a corner shape from the radius and
 * size through ImageDefaults.getCornerShape, appends the debug highlight modifier, and passes
 * content, badge and overlay through unchanged.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import effect.DrawEffect

import com.vk.core.compose.image.overlay.Overlay

import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.component.defaults.ImageBorderRadius
import com.vk.core.compose.image.content.ImageContentSlot
import com.vk.core.compose.internal.AvatarImage

import compose.defaults.ImageDefaults

@Composable
fun VkImage(
    content: ImageContentSlot,
    modifier: Modifier = Modifier,
    size: Dp = ImageDefaults.size,
    radius: ImageBorderRadius = ImageBorderRadius.Medium,
    badge: DrawEffect? = null,
    overlay: Overlay? = null
) {
    // The shape depends on size as well as radius, so changing only the size can also change the
    // corners.
    AvatarImage(
        content = content,
        shape = ImageDefaults.getCornerShape(radius, size),
        size = size,
        modifier = modifier.then(ComposeHighlighter.debugHighlight),
        badge = badge,
        overlay = overlay
    )
}
