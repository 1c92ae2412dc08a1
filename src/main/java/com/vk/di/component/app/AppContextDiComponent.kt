/*
 * Exposes the application Context as a scoped DI component that its Factory builds on request.
 */
package com.vk.di.component.app

import android.content.Context
import com.vk.di.component.DiScopedComponent
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import discope.DiScope

class AppContextDiComponent(
    val applicationContext: Context
) : DiScopedComponent<DiScope> {

    class Factory(applicationContext: Context) : KeyedComponentFactory<AppContextDiComponent, DiScope> {

        /**
         * Keeps only the application context, so an Activity passed to the factory is not held.
         */
        private val applicationContext = applicationContext.applicationContext

        override fun create(
            provider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ): AppContextDiComponent = AppContextDiComponent(
            applicationContext = applicationContext
        )
    }
}
