/*
 * Events sent to the page about authentication: a successful AuthResult, a boolean toggle, or a
 * callback read from JSON.
 */
package app.browser2

import com.vk.auth.api.models.AuthResult
import org.json.JSONObject

sealed class AuthEvent {
    /**
     * The status an auth event carries to the page.
     */
    enum class Type {
        EMPTY;

        val status: String get() = name.lowercase()
    }

    class Success(val result: AuthResult) : AuthEvent()

    class Toggle(val flag: Boolean) : AuthEvent()

    class CallbackEvent(json: JSONObject) : AuthEvent() {
        /**
         * optString gives empty strings for missing keys, and payload stays null unless the key
         * holds a JSON object. create() therefore yields empty fields and no payload.
         */
        val text: String = json.optString("text")
        val status: String = json.optString("status")
        val payload: String? = json.optJSONObject("payload")?.toString()
        val requestId: String = json.optString("request_id")

        companion object {
            fun create(): CallbackEvent {
                return CallbackEvent(JSONObject())
            }
        }
    }
}
