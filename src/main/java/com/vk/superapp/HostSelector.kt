/*
 * Sets the SDK's API host through SuperAppApi to vk.ru when the choose-host feature toggle is
 * enabled, otherwise to vk.com.
 */
package com.vk.superapp

import com.vk.toggle.anonymous.SakFeatures
import superapp.config.SuperAppApi

object HostSelector {
    fun applyHost() {
        val isChoooseHostEnabled = SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()
        val host = if (isChoooseHostEnabled) "vk.ru" else "vk.com"
        SuperAppApi.setVKHostInternal(host)
    }
}
