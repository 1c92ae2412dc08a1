/*
 * Sets up the root dependency-injection context for the application and registers a factory for
 * AccountComponent in it. install initializes DiInitializer first, then configures a root context
 * created from the application, with MultiAccountRegistrar as the block.
 */
package com.vk.superapp

import android.app.Application
import com.vk.di.DiInitializer
import com.vk.superapp.multiaccount.impl.MultiAccountComponentImpl
import app.di4.DiConfigHelper
import app.di4.DiConfigurator
import app.di.scope.DiFactory
import multiaccount.AccountComponent

class SuperappComponentInstaller(private val application: Application) {

    fun install() {
        DiInitializer.init()
        DiConfigHelper.configureDiContext(
            diContext = DiFactory.createForRoot(application),
            block = MultiAccountRegistrar,
        )
    }

    private object MultiAccountRegistrar : (DiConfigurator) -> Unit {
        override fun invoke(configurator: DiConfigurator) {
            registerComponent(configurator)
        }

        private fun registerComponent(configurator: DiConfigurator) {
            // If constructing MultiAccountComponentImpl.Factory throws, the creator from
            // AccountComponent is registered instead; that creator is built on every call because
            // getOrDefault takes an already evaluated value.
            val factory = runCatching { MultiAccountComponentImpl.Factory() }
                .getOrDefault(AccountComponent.createCreator())
            configurator.configure(AccountComponent::class, factory)
        }
    }
}
