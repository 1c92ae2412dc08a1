/*
 * Runs the mini app's UPDATE_FOLLOWERS_MODE launch command with a null argument, skipping silently
 * when mini app data, launch params or that command is missing.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand

class FollowersModeJsBridge(
    @JvmField val bridge: JsApiBridge
) {

    fun updateFollowersMode() {
        bridge.miniAppData?.run {
            launchParams
                ?.getCommand(VkUiCommand.UPDATE_FOLLOWERS_MODE)
                ?.execute(null)
        }
    }
}
