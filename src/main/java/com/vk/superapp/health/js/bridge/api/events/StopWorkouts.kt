package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Holds no state; only groups the request and reply types of the StopWorkouts bridge event.
 */
class StopWorkouts {

    /**
     * Входные параметры для [StopWorkouts]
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
     * Выходные параметры для [StopWorkouts]
     *
     * @param type Значение по-умолчанию: RenteLixStopWorkoutsResult.
     * @param requestId может быть null; не имеет значения по-умолчанию.
     * @param data данные результата.
     *
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixStopWorkoutsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Returns a copy with the top-level requestId replaced; type, data and data.requestId are
         * left unchanged.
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
