/*
 * Dependency component exposing an auth starter and an auth router, with a private stub instance
 * built from their stub factories.
 */
package com.vk.whitelabelauth.di

import com.vk.di.component.DiUnscopedComponent

interface WhiteLabelAuthComponent : DiUnscopedComponent {

    val authStarter: AuthStarter

    val authRouter: AuthRouter

    companion object {

        private val STUB = object : WhiteLabelAuthComponent {
            override val authStarter = AuthStarter.stub()
            override val authRouter = AuthRouter.stub()
        }
    }
}
