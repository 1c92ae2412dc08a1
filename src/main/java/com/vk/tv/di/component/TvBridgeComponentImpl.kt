/*
 * Exposes the auth bridge from UserProvider, fetched on first read and cached. The keyed Factory
 * needs no other component.
 */
package com.vk.tv.di.component

import com.vk.tv.base.auth.TvAuthBridge
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import provider.UserProvider
import scope.DiScope

class TvBridgeComponentImpl : TvBridgeComponent {
    class Factory : KeyedComponentFactory<TvBridgeComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ) = TvBridgeComponentImpl()
    }

    /**
     * Kept as a Lazy object rather than a delegate, and the getter below reads its value.
     */
    private val lazyAuthBridge = lazy { UserProvider.getAuthBridge() }

    override val authBridge: TvAuthBridge
        get() = lazyAuthBridge.value
}
