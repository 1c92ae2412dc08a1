package com.vk.core.compose.theme

/**
 * Scope for vk spacing [VkSpacing].
 */
interface VkSpacingScope
