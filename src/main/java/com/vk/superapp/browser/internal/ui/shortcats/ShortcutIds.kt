/*
 * Any id starting with web_app counts as a web-app shortcut.
 */
package com.vk.superapp.browser.internal.ui.shortcats

internal object ShortcutIds {
    @JvmStatic
    fun isWebAppShortcut(id: String): Boolean {
        return id.startsWith("web_app")
    }
}
