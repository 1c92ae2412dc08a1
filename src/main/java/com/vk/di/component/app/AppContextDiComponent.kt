package com.vk.di.component.app

import android.content.Context
import com.vk.di.component.DiScopedComponent
import factory.KeyedComponentFactory as ComponentFactory
import factory.KeyedComponentProvider as ComponentProvider
import discope.DiScope

class AppContextDiComponent(
    val applicationContext: Context
) : DiScopedComponent<DiScope> {

    class Factory(applicationContext: Context) : ComponentFactory<AppContextDiComponent, DiScope> {

        /**
         * Only the application context is kept, so a passed-in Activity context is not retained.
         */
        private val applicationContext = applicationContext.applicationContext

        /**
         * The provider and key are ignored. Each call builds a new component.
         */
        override fun create(
            provider: ComponentProvider<DiScope>,
            key: DiScope
        ): AppContextDiComponent = AppContextDiComponent(
            applicationContext = applicationContext
        )
    }
}
