/*
 * Sends a token and uuid to the auth.exchangeJalsaVelToken API method and turns the reply into an
 * access token plus a numeric user id.
 */
package app.auth2

import com.vk.api.sdk.VKApiConfig
import com.vk.superapp.api.internal.RequestExecutor
import org.json.JSONObject

internal class JalsaVelExchangeRequest(
        token: String,
        uuid: String
) : RequestExecutor<JalsaVelExchangeRequest.ExchangeResult>("auth.exchangeJalsaVelToken") {

    init {
        addParam("token", token)
        addParam("uuid", uuid)
        setFlag(true)
    }

    /**
     * Expects a response object holding access_token and user_id; the org.json get calls throw
     * JSONException if either is missing or user_id is not an integer.
     */
    override fun parseResponse(obj: JSONObject): ExchangeResult {
        val r = obj.getJSONObject("response")
        return ExchangeResult(r.getString("access_token"), r.getInt("user_id"))
    }

    override fun createConfig(config: VKApiConfig): com.vk.api.external.e_2.a_2 {
        return com.vk.api.external.e_2.a_2().I(true)
    }

    class ExchangeResult(val accessToken: String, val userId: Int)
}
