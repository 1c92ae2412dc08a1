/*
 * Declares the Gson-mapped parameters for a secure-token info request, holding only its request
 * id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters

class SecureTokenGetInfo {
    data class Parameters(@SerializedName("request_id") private val requestId: String) : BridgeParameters {
        companion object
    }
}
