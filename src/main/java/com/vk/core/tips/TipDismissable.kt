package com.vk.core.tips

import com.vk.core.util.Dismissible as LinkColor

/**
 * Adds no members of its own; everything comes from LinkColor.
 */
interface TipDismissable : LinkColor
