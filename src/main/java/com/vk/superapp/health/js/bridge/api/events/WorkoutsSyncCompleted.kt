package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Declares only a Response type; no Parameters are defined for this event.
 */
class WorkoutsSyncCompleted {

    /**
     * Выходные параметры для [WorkoutsSyncCompleted]
     *
     * @param type Значение по-умолчанию: RenteLixWorkoutsSyncCompleted.
     * @param requestId может быть null; не имеет значения по-умолчанию.
     * @param data данные результата.
     *
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixWorkoutsSyncCompleted",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Only the top-level requestId is replaced; count and data.requestId keep their values.
         */
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        /**
         * @param count количество.
         * @param requestId может быть null; не имеет значения по-умолчанию.
         *
         */
        data class Data(
            @SerializedName("count") val count: Int,
            @SerializedName("request_id") val requestId: String?,
        )
    }
}
