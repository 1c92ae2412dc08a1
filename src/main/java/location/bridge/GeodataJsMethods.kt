/*
 * Builds a new JsMethod named RenteLixGetGeodata on every call.
 */
package location.bridge

import com.vk.superapp.base.js.bridge.JsMethod

object GeodataJsMethods {
    fun createJsMethod(): JsMethod = JsMethod("RenteLixGetGeodata")
}
