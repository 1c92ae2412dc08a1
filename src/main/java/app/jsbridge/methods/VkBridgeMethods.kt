/*
 * Supplies one factory function per bridge action, such as init, close, storage get and set, and
 * view settings, each building a fresh JsMethod from a fixed name.
 */
package app.jsbridge.methods

import com.vk.superapp.base.js.bridge.JsMethod

object VkBridgeMethods {
    /**
     * Each call constructs a new JsMethod, and only the string argument differs between these
     * functions.
     */
    fun initApp(): JsMethod = JsMethod("RenteLixInit")
    fun close(): JsMethod = JsMethod("RenteLixClose")
    fun getLaunchParams(): JsMethod = JsMethod("RenteLixGetLaunchParams")
    fun callApiMethod(): JsMethod = JsMethod("RenteLixCallAPIMethod")
    fun getClientVersion(): JsMethod = JsMethod("RenteLixGetClientVersion")
    fun getStorageValue(): JsMethod = JsMethod("RenteLixStorageGet")
    fun setStorageValue(): JsMethod = JsMethod("RenteLixStorageSet")
    fun sendCustomEvent(): JsMethod = JsMethod("RenteLixSendCustomEvent")
    fun getConfig(): JsMethod = JsMethod("RenteLixGetConfig")
    fun setViewSettings(): JsMethod = JsMethod("RenteLixSetViewSettings")
}
