/*
 * Declares a DI-scoped component that exposes a LocationDelegate; its companion keeps a private
 * STUB whose delegate is built by LocationDelegate.create().
 */
package com.vk.superapp.location.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import scope.DiScope

interface JsLocationDelegateComponent : DiScopedComponent<DiScope> {

    val delegate: LocationDelegate

    companion object {

        private val STUB = object : JsLocationDelegateComponent {

            override val delegate: LocationDelegate = LocationDelegate.create()
        }
    }
}
