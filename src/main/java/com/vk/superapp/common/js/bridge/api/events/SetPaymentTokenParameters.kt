/*
 * Turns a JSON string from the bridge into a request id and optional token with Gson; parse then
 * fills a missing request id with a default before calling validate, so the order of those two
 * steps matters.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.google.gson.annotations.SerializedName

data class SetPaymentTokenParameters(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("token")
    val token: String? = null
) : BridgeParameters {
    /**
     * Gson can store null in requestId despite its type; in that case a copy with the default id
     * is returned, otherwise the same instance.
     */
    fun withDefaults(): SetPaymentTokenParameters {
        return if (requestId == null) {
            copy(requestId = "default_request_id")
        } else {
            this
        }

    }

    // Gson may leave non-nullable fields null, so check them after parsing
    private fun validate() {
        if (requestId == null) {
            throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
        }
    }

    override fun toString(): String {
        return "Parameters(requestId=$requestId, token=$token)"
    }

    companion object {
        fun parse(data: String): SetPaymentTokenParameters {
            return Gson().fromJson(data, SetPaymentTokenParameters::class.java)
                .withDefaults()
                .also { it.validate() }
        }
    }
}
