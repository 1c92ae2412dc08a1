/*
 * A source of DI components looked up by class and optional key; null means not provided.
 */
package com.vk.di

import kotlin.reflect.KClass
import component.DiComponent

public interface DiProvider {
    public fun <T : DiComponent> resolve(clazz: KClass<T>, key: DiKey<*>?): T?
}
