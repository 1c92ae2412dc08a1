package com.vk.auth.main

import android.content.Context
import app.connect.SuperappBridgeRegistry

/**
 * Opens the links of the sign-in texts (terms, policies) through the host's deep-link bridge.
 */
class PlaybackCallback(private val context: Context) {

    /** Nothing opens while the host has no deep-link bridge. */
    fun openLink(url: String) {
        SuperappBridgeRegistry.deepLinkBridge?.openLink(context, url)
    }
}
