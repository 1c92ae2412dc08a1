/*
 * Classifies a badge alignment by its horizontal and vertical side.
 */
package com.vk.core.compose.image.badge

val BadgeAlignment.isLeft: Boolean
    get() = this == BadgeAlignment.BottomLeft || this == BadgeAlignment.TopLeft

val BadgeAlignment.isTop: Boolean
    get() = this == BadgeAlignment.TopLeft || this == BadgeAlignment.TopRight
