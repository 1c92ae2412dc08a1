/*
 * Builds a DiRequest from the class and parameters and fetches it via ScopedDiContext.get; a
 * context of another type fails with ClassCastException.
 */
package com.vk.di

import com.vk.di.context.DiContext
import com.vk.di.context.ScopedDiContext
import component.DiComponent
import instance.DiRequest
import kotlin.reflect.KClass

object ResolverLambda : (DiContext, KClass<out DiComponent>, DiParameters<*>?) -> DiComponent {
    override fun invoke(
        context: DiContext,
        kclass: KClass<out DiComponent>,
        params: DiParameters<*>?
    ): DiComponent {
        return (context as ScopedDiContext).get(DiRequest(kclass, params))
    }
}
