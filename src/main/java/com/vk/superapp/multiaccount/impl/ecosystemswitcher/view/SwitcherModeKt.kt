package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

internal val SwitcherMode.isIndependentMode: Boolean get() = this is SwitcherMode.IndependentMode

/**
 * Always false, because SwitcherMode has no ecosystem variant.
 */
internal val SwitcherMode.isEcosystemMode: Boolean get() = false

/** False: the independent mode loads its users. */
internal val SwitcherMode.isUserLoadingDisabled: Boolean get() = false
