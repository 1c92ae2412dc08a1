/*
 * Joins the geodata bridge to a BridgeModule; create builds a GeodataBridgeImpl for the given
 * JsBridge host.
 */
package location.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.BridgeModule
import com.vk.superapp.base.js.bridge.JsBridge

interface GeodataBridgeHandler: GeodataBridge, BridgeModule {
    companion object {
        fun create(host: JsBridge): GeodataBridgeHandler = GeodataBridgeImpl(host)
    }

    @JavascriptInterface
    override fun RenteLixGetGeodata(params: String) {
        super.RenteLixGetGeodata(params)
    }
}
