package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.base.js.bridge.BridgeResponse

public class AddToCommunity {
  /** The failure the page gets: the client error of the call. */
  public data class Error(val error: com.vk.superapp.base.js.bridge.Responses.ClientError)

  /**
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
     * Gson sets fields by reflection and can leave this non-nullable property null when
     * "request_id" is absent, so a null value is replaced here.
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
      // Parses bridge parameters from JSON. Defaults are applied before validation, so a missing
      // request_id is already "default_request_id" when the null check runs.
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
   * Ответ на событие:
   * RenteLixAddToCommunityResult
   *
   * Пример JSON:
   *
   * {
   * "type": "RenteLixAddToCommunityResult",
   * "request_id": "string",
   * "data": {
   * "group_id": 767914090
   * }
   *
   * }
   */
  public data class Response(
    @SerializedName("type")
    val type: String = "RenteLixAddToCommunityResult",
    @SerializedName("data")
    val `data`: Data,
    /**
     * Произвольная строка, которая будет передана
     * обратно в ответ.
     */
    @SerializedName("request_id")
    val requestId: String?,
  ) : BridgeResponse {
    /**
     * Returns a copy with only requestId replaced. The type and data are carried over unchanged.
     */
    public override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

    public data class Data(
      /**
       * Идентификатор сообщества
       */
      @SerializedName("group_id")
      val groupId: String,
      /**
       * Произвольная строка, которая будет передана
       * обратно в ответ.
       */
      @SerializedName("request_id")
      val requestId: String?,
    )
  }
}
