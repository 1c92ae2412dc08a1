/*
 * Answers the page's IS_NATIVE_PAYMENT_ENABLED query. After validating the request and finding a
 * host context, it switches the feature on for that context, then asks the feature status bridge
 * whether it is enabled and returns the answer as {"result": value}.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import io.reactivex.rxjava3.schedulers.Schedulers
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.IS_NATIVE_PAYMENT_ENABLED
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject

internal class NativePaymentEnabledFeature(private val bridge: JsApiBridge) {

  fun handleIsNativePaymentEnabled(jsonString: String?) {
    if (!bridge.validate(
        methodType = IS_NATIVE_PAYMENT_ENABLED,
        jsonString = jsonString
      )
    ) return

    val activity = bridge.hostContext()
    if (activity == null) {
      bridge.sendUnavailable(IS_NATIVE_PAYMENT_ENABLED)
      return
    }

    // This call runs before the check below is subscribed.
    SuperappBridgeRegistry.featureStatusBridge!!.setFeatureEnabled(activity, true)
    SuperappBridgeRegistry.featureStatusBridge!!.checkFeatureEnabled()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { result ->
          val jsonObj = JSONObject()
          jsonObj.put("result", result)
          bridge.sendEventSuccess(
            methodType = IS_NATIVE_PAYMENT_ENABLED,
            jsonData = jsonObj
          )
        },
        {
          bridge.sendError(
            methodType = IS_NATIVE_PAYMENT_ENABLED,
            throwable = it
          )
        })
  }
}
