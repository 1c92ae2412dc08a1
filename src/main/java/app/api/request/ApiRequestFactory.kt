/*
 * Adapts an ApiCall into an ApiRequest that hands parsing to the call's parser and takes over the
 * call's params.
 */
package app.api.request

import com.vk.api.base.ApiRequest
import com.vk.common.api.generated.ApiCall
import com.vk.core.apps.BuildInfo
import com.vk.core.util.JsonObjectReader
import org.json.JSONObject

object ApiRequestFactory {

    @JvmStatic
    fun <T : Any> wrapRequest(call: ApiCall<T>): ApiRequest<T> {
        val defaultVersion = call.getApiVersion()
        return object : ApiRequest<T>(call.getMethod()) {
            // Debug builds keep the ApiRequest default version; other builds use the version the
            // call declares.
            val resolvedVersion = if (BuildInfo.isDebug()) {
                super.getVersion()
            } else {
                defaultVersion
            }

            override fun getVersion() = resolvedVersion


            override fun parse(json: JSONObject): T {
                val wrapper = JsonObjectReader(json)
                return call.getResponseParser().parse(wrapper)
            }
        }.apply {
            // Params are copied once at wrap time, so later puts on the call's map are not sent.
            params.putAll(call.getParams())
        }
    }

}
