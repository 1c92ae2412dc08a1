/*
 * The injector that DiInitializer installs. It resolves a component from the context's scope by a
 * BindingKey built from the class and optional key.
 */
package com.vk.di

import app.di.scope.BaseScope
import app.di.scope.DiContext
import kotlin.reflect.KClass
import component.DiComponent
import bindings.BindingKey

internal object ResolveFunction : Function3<DiContext, KClass<out DiComponent>, DiKey<*>?, DiComponent> {
    override fun invoke(
        root: DiContext,
        clazz: KClass<out DiComponent>,
        key: DiKey<*>?,
    ): DiComponent {
        // Throws ClassCastException if the context is not a BaseScope.
        val scope = root as BaseScope
        return scope.resolveInstance(BindingKey(clazz, key))
    }
}
