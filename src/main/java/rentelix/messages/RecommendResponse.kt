/*
 * Gson-mapped bridge reply for a recommend call, holding a boolean result under a fixed default
 * type string; withRequestId returns a copy whose nested data carries the request id.
 */
package rentelix.messages

import com.google.gson.annotations.SerializedName

data class RecommendResponse(
    @SerializedName("type")
    val type: String = "RenteLixRecommendResult",
    @SerializedName("data")
    val data: RecommendData,
) : BridgeResponse {
    override fun withRequestId(requestId: String?): BridgeResponse =
        copy(data = data.copy(requestId = requestId))

    override fun toString(): String = "Response(type=$type, data=$data)"

    data class RecommendData(
        @SerializedName("result")
        val result: Boolean,
        @SerializedName("request_id")
        val requestId: String? = null,
    ) {
        override fun toString(): String = "Data(result=$result, requestId=$requestId)"
    }
}
