/*
 * Builds an ApplicationDiConfigurator for a DiContext. DiInitializer installs it as
 * ScreenFactories.componentFactory.
 */
package com.vk.di

import app.di.scope.DiContext
import app.di4.ApplicationDiConfigurator

internal object ContextComponentFactory : Function1<DiContext, ApplicationDiConfigurator> {
    override fun invoke(context: DiContext): ApplicationDiConfigurator {
        return ApplicationDiConfigurator(context)
    }
}
