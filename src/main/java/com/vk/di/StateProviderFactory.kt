/*
 * Wraps a supplier in a StateProvider. DiInitializer installs it as ScreenFactories.resultHandler.
 */
package com.vk.di

import provider.StateProvider

internal object StateProviderFactory : Function1<Function0<Any?>, StateProvider<Any?>> {
    override fun invoke(trace: Function0<Any?>): StateProvider<Any?> {
        return StateProvider(trace)
    }
}
