/*
 * Declares a scoped DI component that supplies a LocationDelegate, with a private stub instance
 * whose getter returns LocationDelegate.stub() on each access.
 */
package com.vk.dratavan.adfree.api.di

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import location.LocationDelegate

interface VideoAdFreeSubscriptionComponent : DiScopedComponent<DiScope> {
    val locationDelegateImpl: LocationDelegate

    companion object {

        private val STUB: VideoAdFreeSubscriptionComponent = object : VideoAdFreeSubscriptionComponent {
            override val locationDelegateImpl: LocationDelegate
                get() = LocationDelegate.stub()
        }
    }
}
