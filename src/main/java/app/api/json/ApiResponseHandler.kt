/*
 * Turns an API response stream into a JSONObject by giving it to the first parser whose content
 * type matches. Otherwise the raw UTF-8 text is wrapped under "root_response". A JSONException
 * from parsing is rethrown as VKApiExecutionException, with the method name in its message.
 */
package app.api.json

import app.io.toStringUtf8
import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

/**
 * Handles running parsers on API response streams
 */
class ApiResponseHandler(
    val parsers: List<ResponseParser>
) {
    fun parseResponse(
        stream: InputStream?,
        contentType: String?,
        method: String?
    ): JSONObject? {
        if (stream == null) {
            return null
        }
        return try {
            val parsed = contentType?.let { ct ->
                parsers.firstOrNull { it.isSupportedContentType(ct) }
                    ?.parse(stream)
            }

            // Reached when the content type is null or no parser supports it, because parse itself
            // never returns null.
            parsed ?: JSONObject().apply {
                put("root_response", stream.toStringUtf8())
            }
        } catch (e: JSONException) {
            throw VKApiExecutionException(-2, method ?: "no_path", true, "[$method] ${e.localizedMessage}")
        }
    }
}
