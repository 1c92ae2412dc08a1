/*
 * Holds a changeable pending shortcut id together with the source that asked for the shortcut.
 */
package com.vk.superapp.browser.internal.ui.shortcats

data class ShortcutPendingData(var pendingIdForShortcut: String?, val source: ShortcutSource) {

    enum class ShortcutSource {

        BRIDGE,

        ACTION_MENU,

        REQUEST
    }
}
