package com.vk.superapp.browser.internal.ui.shortcats

import shortcuts.ShortcutLaunch

/**
 * The screen a home screen shortcut opens: the "add shortcut" container, the sign-in request and
 * the mini app's browser.
 */
interface ShortcutView {
    fun hideContainer()

    fun showContainer()

    fun requestAuth(userId: Long)

    fun showBrowserFragment(launch: ShortcutLaunch)
}
