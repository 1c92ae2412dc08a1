/*
 * Exposes one WebView-callable method for adding to a chat, declared as able to throw
 * JSONException.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import org.json.JSONException

interface ChatJsBridge {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun RenteLixAddToChat(params: String?)
}
