package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

public class AllowATT {
  /**
   * Параметры запроса:
   * RenteLixAllowATT
   *
   * Пример JSON:
   *
   * { "request_id": "string" }
   *
   */
  public data class Parameters(
    /**
     * Произвольная строка, которая будет передана обратно в ответ.
     */
    @SerializedName("request_id")
    val requestId: String,
  ) : BridgeParameters {
    /**
     * Gson can leave this non-nullable property null when "request_id" is absent from the JSON.
     * Such a value is swapped for "default_request_id", and a present value is returned unchanged.
     */
    public fun withDefaultRequestId(): Parameters = if (requestId == null) {
          withRequestId("default_request_id")
        } else {
          this
        }

    private fun checkRequestIdNotNull() {
      if (requestId == null) {
          throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
        }
    }

    public fun withRequestId(requestId: String): Parameters = copy(requestId = requestId)

    public companion object {
      // Builds parameters from JSON. withDefaults runs before validate, so a missing request_id is
      // filled in rather than rejected by the null check.
      public fun fromJson(json: String): Parameters {
          val result = withDefaults(Gson().fromJson(json, Parameters::class.java))
          validate(result)
          return result
        }

      private fun withDefaults(result: Parameters): Parameters = result.withDefaultRequestId()

      private fun validate(result: Parameters) {
          result.checkRequestIdNotNull()
        }
    }
  }

  /**
   * Ответ на событие: RenteLixAllowATTResult
   *
   * Пример JSON:
   *
   * {
   * "type": "RenteLixAllowATTResult",
   * "request_id": "string",
   * "data": {
   * "result": true
   * }
   *
   * }
   */
  public data class Response(
    @SerializedName("type")
    val type: String = "RenteLixAllowATTResult",
    @SerializedName("data")
    val `data`: Data,
    /**
     * Произвольная строка, которая будет передана обратно в ответ.
     */
    @SerializedName("request_id")
    val requestId: String?,
  ) : BridgeResponse {
    /**
     * Returns a copy with only the top-level requestId changed. The request_id inside data stays
     * as it was.
     */
    public override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

    public data class Data(
      /**
       * показывает результат действия.
       */
      @SerializedName("result")
      val result: Boolean,
      /**
       * Произвольная строка, которая будет передана обратно в ответ.
       */
      @SerializedName("request_id")
      val requestId: String?,
    )
  }
}
