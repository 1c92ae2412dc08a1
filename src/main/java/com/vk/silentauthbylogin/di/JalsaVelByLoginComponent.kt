/*
 * Declares a DI component that exposes three Marker objects. Its FACTORY ignores the resolver and
 * returns the one STUB. The stub creates one anonymous Marker per method along with itself and
 * returns that same Marker on every call, so repeated lookups give identical instances.
 */
package com.vk.silentauthbylogin.di

import app.di2.Factory
import app.di2.Resolver
import com.vk.di.component.ApplicationDiComponent
import shared.marker.Marker

interface JalsaVelByLoginComponent : ApplicationDiComponent {

    fun jalsaVelLoginFlow(): Marker

    fun jalsaVelLoginHelper(): Marker

    fun jalsaVelRepository(): Marker

    companion object {
        val FACTORY = object : Factory<JalsaVelByLoginComponent> { override fun create(resolver: Resolver) = getStub() }

        private val STUB = object : JalsaVelByLoginComponent {
            private val loginFlow: Marker = object : Marker {}

            private val loginHelper: Marker = object : Marker {}

            private val repository: Marker = object : Marker {}

            override fun jalsaVelLoginFlow() = loginFlow

            override fun jalsaVelLoginHelper() = loginHelper

            override fun jalsaVelRepository() = repository
        }

        fun getStub() = STUB
    }
}
