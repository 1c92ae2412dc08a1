/*
 * Each call wraps the given initializer lambda in a new SingleProvider.
 */
package com.vk.di

import instance.SingleProvider

object SingleFactoryMapper : (() -> Any) -> SingleProvider<Any> {
    override fun invoke(initializer: () -> Any): SingleProvider<Any> = SingleProvider(initializer)
}
