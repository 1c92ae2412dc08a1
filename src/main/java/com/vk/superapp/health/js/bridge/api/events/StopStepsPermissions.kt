package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

class StopStepsPermissions {

    /**
     * Входные параметры для [StopStepsPermissions]
     *
     * @param requestId проверяется на null; значение по-умолчанию: "default_request_id".
     *
     */
    data class Parameters(@SerializedName("request_id") val requestId: String) : BridgeParameters {

        // Gson может оставить поле пустым, поэтому подставляем значение по-умолчанию
        @Suppress("SENSELESS_COMPARISON")
        fun withDefaults(): Parameters {
            // Gson fills fields by reflection without Kotlin null checks, so requestId can be null
            // here despite its type; the suppression keeps this comparison.
            if (requestId == null) {
                return copy(requestId = "default_request_id")
            }
            return this
        }

        /**
         * Suppressed for the same reason: the compiler treats requestId as never null.
         */
        @Suppress("SENSELESS_COMPARISON")
        private fun checkValues() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {

            fun fromJson(data: String): Parameters {
                // Defaults run before the check, so a missing request_id becomes
                // "default_request_id" instead of an exception.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaults()
                parameters.checkValues()
                return parameters
            }
        }
    }

    /**
     * Выходные параметры для [StopStepsPermissions]
     *
     * @param type Значение по-умолчанию: RenteLixStopStepsPermissionsResult.
     * @param requestId может быть null; не имеет значения по-умолчанию.
     * @param data данные результата.
     *
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixStopStepsPermissionsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : BridgeResponse {

        /**
         * Only the top-level requestId changes; data.requestId keeps its value.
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
