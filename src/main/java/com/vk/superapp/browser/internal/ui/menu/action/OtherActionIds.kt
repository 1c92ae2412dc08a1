package com.vk.superapp.browser.internal.ui.menu.action

/**
 * The list row's stable id: past the fixed ids 1–3 of the single rows, one per action.
 */
internal val OtherAction.id: Long
    get() = 100L + ordinal
