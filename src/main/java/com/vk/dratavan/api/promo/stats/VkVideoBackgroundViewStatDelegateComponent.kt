/*
 * A scoped DI component that hands out a LocationDelegate for background view stats. Its private
 * STUB builds one LocationDelegate.stub() and returns that same instance from every call.
 */
package com.vk.dratavan.api.promo.stats

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import location.LocationDelegate
import videostats.StatReporter

interface VkVideoBackgroundViewStatDelegateComponent : DiScopedComponent<DiScope> {
    fun getStatDelegate(): LocationDelegate

    companion object {
        private val STUB: VkVideoBackgroundViewStatDelegateComponent = object : VkVideoBackgroundViewStatDelegateComponent {
            // Created once when the stub is built and reused on each getStatDelegate call.
            private val statDelegate = LocationDelegate.stub()
            private val stats = StatReporter.StubApi.get()
            override fun getStatDelegate(): LocationDelegate = statDelegate
        }
    }
}
