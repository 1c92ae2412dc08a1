/*
 * Sends authV2.logoutAll with only the password over an existing session, and treats the reply
 * like a login. LoginApiParser.Subsequent reads the reply, and LoginApiExtractor stores the
 * returned session key and secret in the config.
 */
package ru.ok.android.api.methods.authV2.logoutAll

import android.net.Uri
import ru.ok.android.api.core.ApiExecutableRequest
import ru.ok.android.api.core.ApiScope
import ru.ok.android.api.core.ApiScopeAfter
import ru.ok.android.api.core.ApiUris
import ru.ok.android.api.debug.ApiDebug
import ru.ok.android.api.json.JsonParser
import ru.ok.android.api.json.JsonWriter
import ru.ok.android.api.methods.authV2.login.LoginApiExtractor
import ru.ok.android.api.methods.authV2.login.LoginApiParser
import ru.ok.android.api.methods.authV2.login.LoginApiResult
import ru.ok.android.api.session.ApiConfigExtractor

private const val PARAM_NAME_PASSWORD = "password"

class LogoutAllApiRequest(
    private val password: String
) : ApiExecutableRequest<LoginApiResult> {

    companion object {
        val URI: Uri = ApiUris.methodUri("authV2.logoutAll")
    }

    override val configExtractor: ApiConfigExtractor<LoginApiResult>
        get() = LoginApiExtractor
    override val okParser: JsonParser<out LoginApiResult>
        get() = LoginApiParser.Subsequent
    override val uri: Uri
        get() = URI
    override val scopeAfter: ApiScopeAfter
        get() = ApiScopeAfter.SESSION
    /**
     * Unlike login, this call needs a session to exist already, and SESSION in scopeAfter means
     * one is still held afterward.
     */
    override val scope: ApiScope
        get() = ApiScope.SESSION

    override fun writeParams(writer: JsonWriter) {
        // Password is written as a sensitive value so it is masked in debug output
        ApiDebug.sensitiveValue(writer.name(PARAM_NAME_PASSWORD), password)
    }
}
