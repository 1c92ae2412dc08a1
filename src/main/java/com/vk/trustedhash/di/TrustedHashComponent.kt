/*
 * Declares a DI component that exposes two Marker values. Its FACTORY ignores the resolver and
 * always returns one shared object whose two markers are empty anonymous objects, each created
 * once.
 */
package com.vk.trustedhash.di

import app.di2.Factory
import app.di2.Resolver
import com.vk.di.component.ApplicationDiComponent
import shared.marker.Marker

interface TrustedHashComponent : ApplicationDiComponent {

    fun getHashStore(): Marker

    fun getHashCache(): Marker

    companion object {
        /**
         * Because create never reads the resolver, every component built through this factory is
         * the same STUB instance.
         */
        val FACTORY = object : Factory<TrustedHashComponent> { override fun create(resolver: Resolver) = getStub() }

        private val STUB = object : TrustedHashComponent {
            private val hashStore: Marker = object : Marker {}

            private val hashCache: Marker = object : Marker {}

            override fun getHashStore() = hashStore

            override fun getHashCache() = hashCache
        }

        fun getStub() = STUB
    }
}
