package com.vk.core.tips

import com.vk.core.util.Dismissible

/**
 * Adds no members of its own; everything comes from Dismissible.
 */
interface TipDismissable : Dismissible
