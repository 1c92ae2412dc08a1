/*
 * Wraps a supplier in a ValueProvider. DiInitializer installs it as
 * ScreenFactories.failureHandler.
 */
package com.vk.di

import provider.ValueProvider

internal object ValueProviderFactory : Function1<Function0<Any?>, ValueProvider<Any?>> {
    override fun invoke(trace: Function0<Any?>): ValueProvider<Any?> {
        return ValueProvider(trace)
    }
}
