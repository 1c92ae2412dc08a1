/*
 * Turns a JSON array of image URLs into screen-sized WebImage entries, and percent-encodes single
 * URL components.
 */
package app.bridge.api

import android.net.Uri
import com.vk.core.util.Screen
import com.vk.external.miniapp.net.app.WebImage
import com.vk.external.miniapp.net.app.WebImageSize
import java.net.URLEncoder
import org.json.JSONArray

internal object WebImageParser {
    fun parseWebImages(urls: JSONArray?): List<WebImage> {
        val count = urls?.length() ?: 0
        // A null or empty array yields an empty list.
        if (urls == null || count == 0) {
            return ArrayList()
        }

        val validUrls = ArrayList<String>(count)
        for (i in 0 until count) {
            val url = urls.optString(i)

            // A parse failure, a missing scheme or any scheme other than exactly "http" or "https"
            // counts as invalid.
            val isValidScheme = runCatching { Uri.parse(url).scheme }
                .getOrNull()
                ?.let { it == "http" || it == "https" } == true

            // One invalid entry discards the whole array, not just that entry.
            if (!isValidScheme) {
                return ArrayList()
            }
            validUrls.add(url)
        }
        // Each URL becomes one WebImage with a single size equal to the current screen width and
        // height.
        return validUrls.map { url ->
            WebImage(listOf(WebImageSize(url, Screen.width(), Screen.height())))
        }
    }

    fun encodeUrlComponent(component: String): String {
        // URLEncoder turns spaces into "+", so "a b" becomes "a%20b"; a literal "+" is already
        // encoded as "%2B" and is not affected.
        return URLEncoder.encode(component, "utf-8").replace("+", "%20")
    }
}
