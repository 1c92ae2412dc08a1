/*
 * Runs the UPDATE_FOLLOWERS_MODE command from the presenter's config with a null argument; with no
 * presenter, config or command, nothing happens.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

/**
 * Feature for managing followers-only mode.
 */
@Suppress("unused")
internal class FollowersModeFeature(private val bridge: JsBridge) {

    /**
     * Update followers mode
     */
    fun updateFollowersMode() {
        bridge.presenter()?.config?.getCommand(VkUiCommand.UPDATE_FOLLOWERS_MODE)
            ?.execute(null)
    }
}
