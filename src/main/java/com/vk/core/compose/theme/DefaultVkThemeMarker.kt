/*
 * Provides a singleton default implementation of the member-less VkThemeMarker interface.
 */
package com.vk.core.compose.theme

object DefaultVkThemeMarker : VkThemeMarker
