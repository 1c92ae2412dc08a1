/*
 * Declares a DI-scoped component that supplies an AdsDelegate; its companion holds a private stub
 * returning a single shared instance.
 */
package com.vk.superapp.ads.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import scope.DiScope

interface JsAdsDelegateComponent : DiScopedComponent<DiScope> {

    fun getDelegate(): AdsDelegate

    companion object {
        private val STUB = object : JsAdsDelegateComponent {
            // Created once with the stub, so every getDelegate call returns this same object.
            private val delegate = AdsDelegate.create()
            override fun getDelegate(): AdsDelegate = delegate
        }
    }
}
