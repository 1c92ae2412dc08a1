/*
 * Draws a product image by handing everything to AvatarImage as a non-circle image. The
 * single-badge overload wraps its badge in a one-element list and forwards the other arguments
 * unchanged to the list overload, which builds the clip shape once from radius and contentSize.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.defaults.ProductImageDefaults
import com.vk.core.compose.component.defaults.ProductImageRadius
import com.vk.core.compose.ext.toImmutableList
import com.vk.core.compose.image.badge.BadgeStyle
import com.vk.core.compose.image.badge.EmptyBadge
import com.vk.core.compose.image.border.Border
import com.vk.core.compose.image.border.EmptyBorder
import com.vk.core.compose.image.content.ContentRenderer
import com.vk.core.compose.image.overlay.EmptyOverlay
import com.vk.core.compose.image.overlay.Overlay
import com.vk.core.compose.internal.AvatarImage

/**
 * With the default background, an empty Box fills the available space, so nothing is painted
 * behind the content.
 */
@Composable
public fun VkProductImage(
    content: ContentRenderer,
    contentSize: Float,
    modifier: Modifier = Modifier,
    radius: ProductImageRadius = ProductImageRadius.Medium,
    badge: BadgeStyle = EmptyBadge,
    overlay: Overlay = EmptyOverlay,
    border: Border = EmptyBorder,
    background: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }
) {
    // The default EmptyBadge still becomes a one-element list, never an empty one.
    VkProductImage(
        content = content,
        contentSize = contentSize,
        badges = listOf(badge).toImmutableList(),
        modifier = modifier,
        radius = radius,
        overlay = overlay,
        border = border,
        background = background
    )
}

@Composable
public fun VkProductImage(
    content: ContentRenderer,
    contentSize: Float,
    badges: List<BadgeStyle>,
    modifier: Modifier = Modifier,
    radius: ProductImageRadius = ProductImageRadius.Medium,
    overlay: Overlay = EmptyOverlay,
    border: Border = EmptyBorder,
    background: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }
) {
    // The shape is computed from both radius and contentSize, not from radius alone.
    val imageShape = ProductImageDefaults.imageShape(radius, contentSize)
    // isCircle is false, and the same imageShape clips both the content and the badges, so they
    // share one outline.
    AvatarImage(
        content = content,
        clipShape = imageShape,
        badgeClipShape = imageShape,
        contentSize = contentSize,
        badges = badges,
        border = border,
        overlay = overlay,
        isCircle = false,
        background = background,
        modifier = modifier
    )
}
