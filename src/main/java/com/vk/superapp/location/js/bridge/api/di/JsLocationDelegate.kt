/*
 * Builds a geodata bridge handler from a bridge context, JS bridge, marker and activity supplier;
 * the companion hands out one shared fallback implementation.
 */
package com.vk.superapp.location.js.bridge.api.di

import androidx.fragment.app.FragmentActivity
import com.vk.superapp.base.js.bridge.BridgeContext
import com.vk.superapp.base.js.bridge.BridgeMarker
import com.vk.superapp.base.js.bridge.JsBridge
import location.bridge.GeodataBridgeHandler

interface JsLocationDelegate {
    fun handle(
        bridgeContext: BridgeContext,
        bridge: JsBridge,
        marker: BridgeMarker,
        activityProvider: () -> FragmentActivity?
    ): GeodataBridgeHandler

    companion object DelegateFactory {
        /**
         * The fallback ignores the context, marker and activity supplier and builds its handler
         * from the bridge alone.
         */
        private val STUB = object : JsLocationDelegate {
            override fun handle(
                bridgeContext: BridgeContext,
                bridge: JsBridge,
                marker: BridgeMarker,
                activityProvider: () -> FragmentActivity?,

            ): GeodataBridgeHandler = GeodataBridgeHandler.create(bridge)
        }

        fun getStub(): JsLocationDelegate = STUB

        /**
         * Returns the same STUB instance as getStub, so both calls give one shared object.
         */
        fun create(): JsLocationDelegate = STUB
    }
}
