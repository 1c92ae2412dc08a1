package com.vk.superapp.libverify.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * The page's RenteLixLibverifyResend call; its parameters go back with the result under the same
 * request id.
 */
class LibverifyResend {
    data class Parameters(
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse {
            return copy(requestId = requestId)
        }

        companion object {
            fun parse(json: String): Parameters = Gson().fromJson(json, Parameters::class.java)
        }
    }
}
