/*
 * Creates a ScopedDiContext over the shared resolver; the unchecked cast means every parent must
 * actually be a ScopedDiContext, or later use of it fails.
 */
package com.vk.di.context

import com.vk.di.DiResolver
import component.DiComponent
import kotlin.reflect.KClass

class DiContextFactory(private val diResolver: DiResolver) {
    @Suppress("UNCHECKED_CAST")
    fun createContext(
        name: String? = null,
        parents: List<DiContext>,
        componentTypes: List<KClass<out DiComponent>>
    ) = ScopedDiContext(name, parents as List<ScopedDiContext>, componentTypes, diResolver)
}
