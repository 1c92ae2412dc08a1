/*
 * Sends conversion or retargeting pixel hits that a mini app requests through the JS bridge, and
 * reports the outcome back to it. handlePixelRequest validates the request and hands processPixel
 * to ExecutionUtils.execute. processPixel checks for a current view, builds the hit with sendPixel
 * and turns the Observable's value or error into a bridge event. The factory that creates an
 * instance fixes the event type, which decides the API call and the reported method type.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.optFloat
import com.vk.core.extensions.optLongOrNull
import com.vk.core.extensions.optStringOrNull
import app.superapp.auth.BasePixelParams
import app.superapp.auth.ConversionHitParams
import app.superapp.auth.RetargetingHitParams
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ExecutionUtils
import app.bridge.api.CommandValidator
import app.miniapp.view.MiniAppScreen.MiniAppData
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

/**
 * The constructor is private, so each instance comes from a Factory method that pairs a
 * PixelEventType with its matching JsApiMethodType.
 */
internal class PixelEventMethod private constructor(
    private val bridge: JsApiBridge,
    private val eventType: PixelEventType,
    private val methodType: JsApiMethodType,
) {

    companion object Factory {
        fun createConversion(bridge: JsApiBridge): PixelEventMethod {
            return PixelEventMethod(
                bridge,
                PixelEventType.CONVERSION,
                JsApiMethodType.CONVERSION_HIT
            )
        }

        fun createRetargeting(bridge: JsApiBridge): PixelEventMethod {
            return PixelEventMethod(
                bridge,
                PixelEventType.RETARGETING,
                JsApiMethodType.RETARGETING_PIXEL
            )
        }
    }

    internal enum class PixelEventType {
        RETARGETING,
        CONVERSION,
    }

    /**
     * JSONObject and getString throw if the JSON is malformed or pixel_code is absent, so a
     * request such as {"event":"x"} with no pixel_code throws here, and processPixel reports that
     * as INVALID_PARAMS.
     */
    fun sendPixel(requestParams: String): Observable<Boolean> {
        val jsonObject = JSONObject(requestParams)
        val pixelId = jsonObject.getString("pixel_code")
        // appKey and appId are read from the current mini app at this moment, and both are null
        // when the bridge has no current mini app.
        val time = BasePixelParams(pixelId, appKey, appId)

        return when(eventType) {
            PixelEventType.RETARGETING -> {
                val event = jsonObject.optString("event")
                val targetGroupId = jsonObject.optLongOrNull("target_group_id")
                val priceListId = jsonObject.optLongOrNull("price_list_id")
                val productsEvent = jsonObject.optStringOrNull("products_event")
                val productsParams = jsonObject.optStringOrNull("products_params")
                SuperappBridgeRegistry.api()
                    .sendRetargetingHit(RetargetingHitParams(
                        baseParams = time,
                        event = event,
                        targetGroupId = targetGroupId,
                        priceListId = priceListId,
                        productsEvent = productsEvent,
                        productsParams = productsParams,
                    ))
            }

            PixelEventType.CONVERSION -> {
                val conversionEvent = jsonObject.optStringOrNull("conversion_event")
                val conversionValue = jsonObject.optFloat("conversion_value")
                SuperappBridgeRegistry.api()
                    .sendConversionHit(
                        ConversionHitParams(
                            baseParams = time,
                            conversionEvent = conversionEvent,
                            conversionValue = conversionValue,
                        ))
            }
        }
    }

    fun handlePixelRequest(requestParams: String) {
        // The group event is sent before validation, so it goes out even for requests that fail
        // validation.
        viewContext?.group?.sendEvent(methodType.methodName())
        if (!CommandValidator.validate(bridge, methodType, requestParams)) return
        ExecutionUtils.execute { processPixel(requestParams) }
    }

    fun processPixel(requestParams: String) {
        val view = viewContext?.view
        // Without a current view there is nothing to pass to withLifecycle, so the request fails
        // with UNKNOWN_ERROR before any parsing.
        if (view == null) {
            bridge.sendEventFailed(
                methodType,
                VkAppsErrors.Client.UNKNOWN_ERROR
            )
            return
        }

        val observable: Observable<Boolean>
        // The catch covers every Throwable from parsing and building the hit params, and each one
        // is reported as INVALID_PARAMS.
        try {
            observable = sendPixel(requestParams)
        } catch (t: Throwable) {
            bridge.sendEventFailed(
                methodType,
                VkAppsErrors.Client.INVALID_PARAMS
            )
            return
        }

        observable.subscribe(
            { pixelSent ->
                if (pixelSent) {
                    bridge.sendEventSuccess(
                        methodType,
                        CommandValidator.EmptyResult.toJson()
                    )
                } else {
                    bridge.sendEventFailed(
                        methodType,
                        VkAppsErrors.Client.UNKNOWN_ERROR
                    )
                }
            },
            { error -> bridge.reportError(methodType, error) }
        ).withLifecycle(view)
    }

    /**
     * The getter re-reads getCurrentMiniApp on each access, so view, appId and appKey reflect the
     * mini app that is current when they are read.
     */
    private val viewContext: MiniAppData?
        private get() = bridge.getCurrentMiniApp()

    private val appId: Long?
        private get() = viewContext?.userId

    private val appKey: String?
        private get() = viewContext?.accessToken
}
