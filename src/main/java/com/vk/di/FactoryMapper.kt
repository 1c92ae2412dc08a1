/*
 * Each call wraps the given initializer lambda in a new FactoryProvider.
 */
package com.vk.di

import instance.FactoryProvider

object FactoryMapper : (() -> Any) -> FactoryProvider<Any> {
    override fun invoke(initializer: () -> Any): FactoryProvider<Any> = FactoryProvider(initializer)
}
