/*
 * Wraps a RequestSpec in an Rx or a coroutine API request. The wrapper chooses its version, parses
 * responses with the spec's parser over a JsonObjectReader, takes the spec's signature as host and
 * copies in the spec's parameters. Debug builds keep the base request's own version instead of the
 * spec's version. Apart from the base class, the two spec paths are the same.
 */
package app.requests

import api.request.RequestSpec
import com.vk.api.request.coroutine.CoroutineApiRequest
import com.vk.api.request.rx.RxApiRequest
import com.vk.core.apps.BuildInfo
import com.vk.core.util.JsonObjectReader
import org.json.JSONObject
import com.vk.common.api.generated.ApiCall
import requests.toCoroutineRequest

internal object RequestFactory {

    fun <T : Any> toRxRequest(spec: RequestSpec<T>): RxApiRequest<T> {
        return object : RxApiRequest<T>(spec.method) {
            /**
             * Chosen once, at construction: debug builds use the superclass version and other
             * builds use the spec's version string.
             */
            private val host = if (BuildInfo.isDebugBuild()) {
                super.getVersion()
            } else {
                spec.version
            }

            override fun parse(json: JSONObject): T {
                return spec.parser.parse(JsonObjectReader(json))
            }

            override fun getVersion(): String {
                return host
            }
        }.apply {
            // Runs after construction, so the version is already fixed. Only the parameter entries
            // present at this point are copied in.
            setHost(spec.signature)
            params.putAll(spec.params)
        }
    }

    /**
     * A generated API call as a suspending request.
     */
    fun <T : Any> toCoroutineRequest(call: ApiCall<T>): CoroutineApiRequest<T> = call.toCoroutineRequest()

    /**
     * Same as the Rx path, but without the T : Any bound.
     */
    fun <T> toCoroutineRequest(spec: RequestSpec<T>): CoroutineApiRequest<T> {
        return object : CoroutineApiRequest<T>(spec.method) {
            private val host = if (BuildInfo.isDebugBuild()) {
                super.getVersion()
            } else {
                spec.version
            }

            override fun parse(json: JSONObject): T {
                return spec.parser.parse(JsonObjectReader(json))
            }

            override fun getVersion(): String {
                return host
            }
        }.apply {
            setHost(spec.signature)
            params.putAll(spec.params)
        }
    }
}
