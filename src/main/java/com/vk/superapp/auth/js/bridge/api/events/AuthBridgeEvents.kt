package com.vk.superapp.auth.js.bridge.api.events

import com.vk.superapp.base.js.bridge.BridgeResponse
import org.json.JSONObject

// The page's calls of the auth bridge (app.auth.bridge.AuthBridge), each with its parameters:
// only the request id, which is all the bridge reads of them.

/** The page's AuthByExchangeToken call. */
object AuthByExchangeToken {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's AuthPauseRequests call. */
object AuthPauseRequests {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's AuthRestore call. */
object AuthRestore {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's AuthResumeRequests call. */
object AuthResumeRequests {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's GetAuthToken call. */
object GetAuthToken {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's GetSilentToken call. */
object GetSilentToken {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's IsMultiaccountAvailable call. */
object IsMultiaccountAvailable {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's OAuthActivate call. */
object OAuthActivate {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's OAuthDeactivate call. */
object OAuthDeactivate {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's OpenMultiaccountSwitcher call. */
object OpenMultiaccountSwitcher {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's RelatedPinCodeChanged call. */
object RelatedPinCodeChanged {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's UserDeactivated call. */
object UserDeactivated {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's VerifyUserByService call. */
object VerifyUserByService {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}

/** The page's VerifyUserServicesInfo call. */
object VerifyUserServicesInfo {
    data class Parameters(val requestId: String?) : BridgeResponse {
        override fun withRequestId(requestId: String?): BridgeResponse = copy(requestId = requestId)

        companion object {
            /** Throws JSONException when [json] is not a JSON object. */
            fun parse(json: String): Parameters = Parameters(JSONObject(json).optString("request_id").ifEmpty { null })
        }
    }
}
