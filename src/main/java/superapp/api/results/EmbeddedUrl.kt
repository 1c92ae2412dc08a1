package superapp.api.results

import org.json.JSONObject

/**
 * What apps.getEmbeddedUrl gives: the address a mini app's page is opened at inside another page.
 */
class EmbeddedUrl(val url: String) {
    companion object {
        fun parse(json: JSONObject): EmbeddedUrl = EmbeddedUrl(json.optString("url"))
    }
}
