/*
 * Declares the methods a WebView script can call for forced logout, auth restore, user search,
 * login by exchange token, phone validation and pausing or resuming requests. ForceLogout and
 * UsersSearch declare JSONException for Java callers.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import org.json.JSONException

interface AuthJsBridge {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun RenteLixForceLogout(params: String?)

    @JavascriptInterface
    fun RenteLixAuthRestore(params: String?)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun RenteLixUsersSearch(params: String?)

    @JavascriptInterface
    fun RenteLixAuthByExchangeToken(params: String?)

    @JavascriptInterface
    fun RenteLixValidatePhone(params: String?)

    @JavascriptInterface
    fun RenteLixAuthPauseRequests(params: String?)

    @JavascriptInterface
    fun RenteLixAuthResumeRequests(params: String?)
}
