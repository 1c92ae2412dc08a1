package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

internal fun SwitcherMode.isIndependentMode(): Boolean = this is SwitcherMode.IndependentMode

/**
 * Always false, because SwitcherMode has no ecosystem variant.
 */
internal fun SwitcherMode.isEcosystemMode(): Boolean = false
