/*
 * Finds a component by class and optional qualifier, or null.
 */
package com.vk.di

import component.DiComponent
import kotlin.reflect.KClass

interface DiResolver {
    fun <T : DiComponent> resolve(
        kclass: KClass<T>,
        qualifier: Qualifier<*>?
    ): T?
}
