/*
 * Hands out the auth navigator through a DI component. FACTORY ignores its resolver and returns
 * STUB, whose single navigator overrides no AuthNavigator member.
 */
package com.vk.auth.oauth.component.di

import app.di2.Factory
import app.di2.Resolver
import com.vk.di.component.ApplicationDiComponent
import navigator.AuthNavigator

interface OAuthUiComponent : ApplicationDiComponent {

    fun authNavigator(): AuthNavigator

    companion object {
        /**
         * One navigator for the application: every presenter resolves the same instance.
         */
        val FACTORY = object : Factory<OAuthUiComponent> { override fun create(resolver: Resolver) = getStub() }

        /**
         * FACTORY reads STUB only when create runs, after the companion has set both values, so
         * declaring STUB after FACTORY is safe.
         */
        private val STUB = object : OAuthUiComponent {
            private val navigator = object : AuthNavigator {}

            override fun authNavigator() = navigator
        }

        fun getStub() = STUB
    }
}
