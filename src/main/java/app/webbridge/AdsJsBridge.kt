/*
 * Declares the methods a WebView script can call to check, show, hide and fetch banner and native
 * ads, each taking an optional parameter string.
 */
package app.webbridge

import android.webkit.JavascriptInterface

interface AdsJsBridge {
    @JavascriptInterface
    fun RenteLixHideBannerAd(params: String?)

    @JavascriptInterface
    fun RenteLixShowBannerAd(params: String?)

    @JavascriptInterface
    fun RenteLixCheckNativeAds(params: String?)

    @JavascriptInterface
    fun RenteLixShowNativeAds(params: String?)

    @JavascriptInterface
    fun RenteLixCheckBannerAd(params: String?)

    @JavascriptInterface
    fun RenteLixGetAds(params: String?)
}
