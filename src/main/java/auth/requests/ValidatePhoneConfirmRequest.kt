package auth.requests

import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

/**
 * sid is a var: the sent value is fixed at construction, but parsing uses its current value.
 */
class ValidatePhoneConfirmRequest(
    phone: String,
    var sid: String,
    code: String?,
    validateSession: String?,
    validateToken: String?,
    flag: Boolean,
    canSkipPassword: Boolean,
    isCodeAutocomplete: Boolean
) : RequestExecutor<VkAuthConfirmResponse>("auth.validatePhoneConfirm") {
    init {
        addParam("phone", phone)
        addParam("sid", sid)
        /** Код проверки */
        code?.let {
            addParam("code", it)
        }

        // Null code, session or token leaves that parameter out; both boolean flags are always
        // sent.
        validateSession?.let {
            addParam("validate_session", validateSession)
        }
        validateToken?.let {
            addParam("validate_token", validateToken)
        }
        addBooleanParam("can_skip_password", canSkipPassword)
        /**
         * Флаг, указывающий на то, что запрос отправлен после автодополнения кода проверки
         */
        addBooleanParam("is_code_autocomplete", isCodeAutocomplete)
        setAllowNoAuth(flag)
    }

    override fun parseResponse(json: JSONObject) =
        VkAuthConfirmResponse.fromJson(json.getJSONObject("response"), sid)

}
