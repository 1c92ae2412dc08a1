/*
 * Gets a component from a context's node keyed by component class and qualifier; the cast means
 * any DiContext that is not a ScopedDiContext throws ClassCastException.
 */
package com.vk.di

import com.vk.di.context.DiContext
import com.vk.di.context.ScopedDiContext
import component.DiComponent
import kotlin.reflect.KClass
import app.di.scope.ComponentNodeKey

object ComponentBuilder : (DiContext, KClass<out DiComponent>, Qualifier<*>?) -> DiComponent {

    override fun invoke(ctx: DiContext, p1: KClass<out DiComponent>, qualifier: Qualifier<*>?): DiComponent {
        return (ctx as ScopedDiContext).get(ComponentNodeKey(p1, qualifier))
    }
}
