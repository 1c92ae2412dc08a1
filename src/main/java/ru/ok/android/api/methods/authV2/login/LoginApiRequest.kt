/*
 * Describes the authV2.login call. It sends the username and password and may run with or without
 * a session. The reply is parsed by LoginApiParser and passed to LoginApiExtractor, which writes
 * the new session into the config.
 */
package ru.ok.android.api.methods.authV2.login

import android.net.Uri
import ru.ok.android.api.core.ApiExecutableRequest
import ru.ok.android.api.core.ApiScope
import ru.ok.android.api.core.ApiScopeAfter
import ru.ok.android.api.core.ApiUris
import ru.ok.android.api.debug.ApiDebug
import ru.ok.android.api.json.JsonParser
import ru.ok.android.api.json.JsonWriter
import ru.ok.android.api.session.ApiConfigExtractor

class LoginApiRequest(
    internal val username: String,
    internal val password: String
) : ApiExecutableRequest<LoginApiResult> {

    companion object {
        const val METHOD_NAME = "authV2.login"

        @JvmField
        val URI: Uri = ApiUris.methodUri(METHOD_NAME)
    }

    override val configExtractor: ApiConfigExtractor<LoginApiResult>
        get() = LoginApiExtractor
    override val okParser: JsonParser<out LoginApiResult>
        get() = LoginApiParser
    override val uri: Uri
        get() = URI
    override val scopeAfter: ApiScopeAfter
        get() = ApiScopeAfter.SESSION
    /**
     * The call may go out without a session, while scopeAfter marks that one exists once it
     * succeeds.
     */
    override val scope: ApiScope
        get() = ApiScope.OPT_SESSION

    override fun writeParams(writer: JsonWriter) {
        writer.name("password")
        // Password is written as a sensitive value so it is masked in debug output
        ApiDebug.sensitiveValue(writer, password)
        writer.name("user_name")
        writer.value(username)
    }
}
