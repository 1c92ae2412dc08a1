/*
 * Exposes RenteLixGetGeodata to WebView JavaScript. It parses the params string into GetGeodata
 * parameters and hands the outcome to onGeodataResult together with the raw params, either as a
 * success or as the caught exception.
 */
package location.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.BridgeResult
import com.vk.superapp.location.js.bridge.api.events.GetGeodata

interface GeodataBridge {
    @JavascriptInterface
    fun RenteLixGetGeodata(params: String) {
        // Any Exception raised in the try block becomes an error result rather than propagating
        // into the WebView call.
        try {
            GetGeodata.Parameters.parse(params).let {
                onGeodataResult(BridgeResult.ofSuccess(it, params))
            }
        } catch (e: Exception) {
            onGeodataResult(BridgeResult.ofError(e, params))
        }
    }

    fun onGeodataResult(result: BridgeResult<GetGeodata.Parameters>)
}
