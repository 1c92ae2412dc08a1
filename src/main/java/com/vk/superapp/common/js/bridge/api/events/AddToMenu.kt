package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * RenteLixAddToMenu
 */
public class AddToMenu {
  /**
   * Параметры запроса:
   * RenteLixAddToMenu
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
     * When "request_id" is missing from the JSON, Gson leaves this property null despite its
     * non-nullable type. This step substitutes "default_request_id".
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
      // Deserializes, fills defaults, then validates. Because defaults come first, the requestId
      // check passes for input that lacks "request_id" entirely.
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
   * Ответ на событие: RenteLixAddToMenuResult
   *
   * Пример JSON:
   *
   * {
   * "type": "RenteLixAddToMenuResult",
   * "request_id": "string",
   * "data": {
   * "result": true
   * }
   *
   * }
   */
  public data class Response(
    @SerializedName("type")
    val type: String = "RenteLixAddToMenuResult",
    @SerializedName("data")
    val `data`: Data,
    /**
     * Произвольная строка, которая будет передана обратно в ответ.
     */
    @SerializedName("request_id")
    val requestId: String?,
  ) : BridgeResponse {
    /**
     * Copies the response with requestId replaced, keeping type and data. The request_id inside
     * data is not touched.
     */
    public override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

    public data class Data(
      /**
       * показывает результат действия (true — если действие выполнено, false — нет).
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
