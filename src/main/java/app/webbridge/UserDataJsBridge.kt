package app.webbridge

import android.webkit.JavascriptInterface
import org.json.JSONException

/**
 * Declares the methods a WebView script can call to ask for the phone number, email, geodata and
 * user info, to set the location, and to write or read storage. Only the two storage methods
 * declare JSONException.
 */
interface UserDataJsBridge {
    @JavascriptInterface
    fun RenteLixGetPhoneNumber(params: String?)

    @JavascriptInterface
    fun RenteLixGetGeodata(params: String?)

    @JavascriptInterface
    fun RenteLixGetEmail(params: String?)

    @JavascriptInterface
    fun RenteLixGetUserInfo(params: String?)

    @JavascriptInterface
    fun RenteLixSetLocation(params: String?)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun RenteLixStorageSet(params: String?)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun RenteLixStorageGet(params: String?)
}
