/*
 * Parses text with content type application/json or text/javascript, compared case-insensitively,
 * into a JSONObject. A top-level value that is not an object, such as an array or a number, is
 * wrapped under "root_response".
 */
package app.api.json

import app.io.toStringUtf8
import org.json.JSONObject
import org.json.JSONTokener
import java.io.InputStream

class JsonResponseParser : ResponseParser {
    override fun parse(input: InputStream): JSONObject {
        val response = JSONTokener(input.toStringUtf8()).nextValue()
        return if (response is JSONObject) {
            response
        } else {
            JSONObject().apply { put("root_response", response) }
        }
    }

    override fun isSupportedContentType(contentType: String): Boolean {
        return contentType.equals("application/json", ignoreCase = true) ||
            contentType.equals("text/javascript", ignoreCase = true)
    }
}
