/*
 * Pairs a content-type check with parsing a stream into a JSONObject.
 */
package app.api.json

import org.json.JSONObject
import java.io.InputStream

interface ResponseParser {
    fun parse(input: InputStream): JSONObject
    fun isSupportedContentType(contentType: String): Boolean
}
