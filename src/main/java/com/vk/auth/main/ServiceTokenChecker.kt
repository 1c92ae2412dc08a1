/*
 * Sends a list of requests to a check on the UI router bridge and returns that check's result. The
 * top screen entry's source selects the SAK or VK check, and the auth bridge's enabled flag
 * selects the current or legacy variant.
 */
package com.vk.auth.main

import app.connect.SuperappBridgeRegistry
import com.google.gson.m_2
import app.json.JsonListHandler
import app.stats.NavEntry

/**
 * Диспатчит обработку списка в SAK или VK бридж.
 */
internal class ServiceTokenChecker : JsonListHandler {

    override fun handle(requests: List<m_2>, topScreenEntry: NavEntry): Boolean {
        // Source is compared with exact string equality; any other value returns false without
        // calling any bridge.
        return when {
            topScreenEntry.source == "SAK" -> {
                // When the auth bridge is disabled, the legacy variant receives the same request
                // list.
                if(SuperappBridgeRegistry.authBridge.isEnabled()) {
                    SuperappBridgeRegistry.uiRouterBridge.api().checkSak(requests).c()
                } else {
                    SuperappBridgeRegistry.uiRouterBridge.api().checkSakLegacy(requests).c()
                }
            }
            topScreenEntry.source == "VK" -> {
                if(SuperappBridgeRegistry.authBridge.isEnabled()) {
                    SuperappBridgeRegistry.uiRouterBridge.api().checkVk(requests).c()
                } else {
                    SuperappBridgeRegistry.uiRouterBridge.api().checkVkLegacy(requests).c()
                }
            }
            else -> false
        }
    }

}
