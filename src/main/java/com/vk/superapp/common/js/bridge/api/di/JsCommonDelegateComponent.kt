/*
 * Declares a scoped DI component that supplies a LocationDelegate; its private STUB creates one
 * delegate once and returns that same instance on every call.
 */
package com.vk.superapp.common.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import scope.DiScope

interface JsCommonDelegateComponent : DiScopedComponent<DiScope> {
    fun locationDelegate(): LocationDelegate

    companion object {
        private val STUB = object : JsCommonDelegateComponent {
            val delegate = LocationDelegate.create()
            override fun locationDelegate() = delegate
        }
    }
}
