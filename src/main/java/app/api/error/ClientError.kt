/*
 * Describes a client-side error as a Gson-serialized envelope. error_type defaults to
 * "client_error", error_data carries exactly one ClientErrorReason variant, and request_id is
 * optional and null by default. Each Reason* payload in this package supplies its own default
 * error code and reason text.
 */
package app.api.error

import com.google.gson.annotations.SerializedName

data class ClientError(
    @SerializedName("error_type")
    val errorType: String = "client_error",
    @SerializedName("error_data")
    val errorData: ClientErrorReason,
    @SerializedName("request_id")
    val requestId: String? = null
) {
    /**
     * Each variant wraps exactly one payload object. Most payloads are the Reason* classes with
     * default codes, while the user-denied and unsupported-platform cases reuse
     * JsApiMessagePayload and JsApiNoContentPayload as they stand.
     */
    sealed class ClientErrorReason {
        data class ReasonInvalidParamsValue(val reasonInvalidParams: ReasonInvalidParams) : ClientErrorReason()
        data class ReasonConnectionLostValue(val reasonConnectionLost: ReasonConnectionLost) : ClientErrorReason()
        data class ReasonUserDeniedValue(val reasonUserDenied: JsApiMessagePayload) : ClientErrorReason()
        data class ReasonAccessDeniedValue(val reasonAccessDenied: ReasonAccessDenied) : ClientErrorReason()
        data class ReasonUnknownErrorValue(val reasonUnknownError: ReasonUnknownError) : ClientErrorReason()
        data class ReasonUnsupportedPlatformValue(val reasonUnsupportedPlatform: JsApiNoContentPayload) : ClientErrorReason()
        data class ReasonActionCantUseInBackgroundValue(val reasonActionCantUseInBackground: ReasonActionCantUseInBackground) : ClientErrorReason()
    }
}
