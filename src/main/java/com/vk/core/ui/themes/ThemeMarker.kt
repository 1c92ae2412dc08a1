package com.vk.core.ui.themes

/**
 * Marker type with no members.
 */
interface ThemeMarker
