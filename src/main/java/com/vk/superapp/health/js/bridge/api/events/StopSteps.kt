package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Holds no state; only groups the request and reply types of this bridge event.
 */
class StopSteps {

    /**
     * Входные параметры для [StopSteps]
     *
     * @param requestId не проверяется; не имеет значения по-умолчанию.
     *
     */
    data class Parameters(@SerializedName("request_id") val requestId: String) : BridgeParameters {
        /**
         * Empty, so extensions can be declared on Parameters.Companion.
         */
        companion object
    }

    /**
     * Выходные параметры для [StopSteps]
     *
     * @param type Значение по-умолчанию: RenteLixStopStepsResult.
     * @param requestId может быть null; не имеет значения по-умолчанию.
     * @param data данные результата.
     *
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixStopStepsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Replaces only the top-level requestId; type and data, including data.requestId, are kept
         * as they were.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * @param result не может быть null; не имеет значения по-умолчанию.
         * @param requestId может быть null; не имеет значения по-умолчанию.
         *
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )
    }
}
