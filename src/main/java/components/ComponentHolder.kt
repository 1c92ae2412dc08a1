package components

import bridges.ShareLauncher

/**
 * Holds the chat components a chat screen shares with the screens it opens.
 */
class ComponentHolder {
    fun shareLauncher(): ShareLauncher = ShareLauncher
}
