/*
 * Alert callback whose onAction ignores every action it receives, so the alert triggers no
 * follow-up.
 */
package com.vk.superapp.browser.internal.ui.banner

import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData

internal class DismissListener : SuperappUiRouterBridge.AlertCallback {
    override fun onAction(data: VkAlertData.Action) {
        // do nothing
    }
}
