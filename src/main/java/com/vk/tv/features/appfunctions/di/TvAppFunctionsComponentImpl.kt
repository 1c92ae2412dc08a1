/*
 * Implements the app-functions component. Its factory builds an instance without resolving any
 * dependencies. The controller is created once, on first access, by a private companion helper.
 */
package com.vk.tv.features.appfunctions.di

import com.vk.tv.features.appfunctions.TvAppFunctionsController
import com.vk.tv.features.appfunctions.TvAppFunctionsControllerInternal
import kotlin.lazy
import app.di2.Factory as ComponentFactory
import app.di2.Resolver

class TvAppFunctionsComponentImpl : TvAppFunctionsComponent {

    /**
     * Built by createController through the lazy delegate rather than in the constructor.
     */
    override val tvAppFunctionsController: TvAppFunctionsControllerInternal by lazy { createController() }

    class TvAppFunctionsComponentFactory : ComponentFactory<TvAppFunctionsComponent> {
        override fun create(provider: Resolver): TvAppFunctionsComponent {
            // The resolver is ignored because the controller is constructed without any
            // dependencies.
            return TvAppFunctionsComponentImpl()
        }
    }

    companion object {
        private fun createController(): TvAppFunctionsController = TvAppFunctionsController()
    }
}
