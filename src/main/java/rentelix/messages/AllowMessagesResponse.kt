/*
 * Gson-mapped bridge reply that reports a boolean result under a fixed default type string; the
 * request id sits inside the nested data and is set after construction through withRequestId.
 */
package rentelix.messages

import com.google.gson.annotations.SerializedName

data class AllowMessagesResponse(
    @SerializedName("type")
    val type: String = "RenteLixAllowMessagesFromGroupResult",
    @SerializedName("data")
    val data: AllowMessagesData,
) : BridgeResponse {
    override fun withRequestId(requestId: String?): BridgeResponse {
        // Both classes are immutable data classes, so a new response with a new nested data is
        // built and only the request id changes.
        return copy(data = data.copy(requestId = requestId))
    }

    override fun toString(): String = "Response(type=$type, data=$data)"

    data class AllowMessagesData(
        @SerializedName("result")
        val result: Boolean,
        @SerializedName("request_id")
        val requestId: String? = null,
    ) {
        override fun toString(): String = "Data(result=$result, requestId=$requestId)"
    }
}
