/*
 * Declares an empty marker interface with no members, implemented by DefaultVkThemeMarker.
 */
package com.vk.core.compose.theme

interface VkThemeMarker
