/*
 * Turns a RequestSpec into an ApiMethod. buildRequest creates an anonymous ApiMethod with the
 * spec's method, body, URL and headers that parses through the given JsonParser. fromRequest
 * supplies a parser that wraps the JSON in a JsonObjectReader for the spec's own parser.
 */
package api.request2

import com.vk.core.util.JsonObjectReader
import api.request.RequestSpec
import api.core.ApiMethod
import org.json.JSONObject

fun <T, P> buildRequest(
    spec: RequestSpec<T>,
    parser: JsonParser<P>
): ApiMethod<P> {
    return object : ApiMethod<P>(spec.method) {
        private val body = spec.body

        override fun requestBody(): String? = body

        override fun parse(json: JSONObject): P =
            parser.parse(json)
    }.apply {
        setUrl(spec.url)
        headers().putAll(spec.headers)
    }
}

fun <T> fromRequest(spec: RequestSpec<T>): ApiMethod<T> =
    buildRequest(
        spec = spec,
        parser = JsonParser { json ->
            parseResponse(spec, json)
        }
    )

private fun <T> parseResponse(
    spec: RequestSpec<T>,
    json: JSONObject
): T = spec.parser.parse(JsonObjectReader(json))
