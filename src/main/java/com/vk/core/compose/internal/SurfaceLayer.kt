/*
 * Orders layers by zIndex: Badge sits above Overlay, which sits above content.
 */
package com.vk.core.compose.internal

internal enum class SurfaceLayer(val zIndex: Float) {
    ContentWithBadge(zIndex = 0f),
    Content(zIndex = 0f),
    Badge(zIndex = 2f),
    Overlay(zIndex = 1f)
}
