package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

public class AddToFavorites {
  /**
   * Параметры запроса:
   * RenteLixAddToFavorites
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
     * Gson does not run Kotlin null checks when filling fields, so requestId can be null here
     * despite its type. In that case the fixed default string is used.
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
      // The order matters. withDefaults must run before validate; otherwise a request without
      // "request_id" would make the check throw instead of getting the default.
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
   * Ответ на событие: RenteLixAddToFavoritesResult
   *
   * Пример JSON:
   *
   * {
   * "type": "RenteLixAddToFavoritesResult",
   * "request_id": "string",
   * "data": {
   * "result": true
   * }
   *
   * }
   */
  public data class Response(
    @SerializedName("type")
    val type: String = "RenteLixAddToFavoritesResult",
    @SerializedName("data")
    val `data`: Data,
    /**
     * Произвольная строка, которая будет передана обратно в ответ.
     */
    @SerializedName("request_id")
    val requestId: String?,
  ) : BridgeResponse {
    /**
     * Copies this response with a new requestId. The type default and data are kept, so only the
     * top-level request_id changes.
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
