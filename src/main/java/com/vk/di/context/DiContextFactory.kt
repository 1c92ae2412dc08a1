package com.vk.di.context

import com.vk.di.DiResolver
import component.DiComponent
import kotlin.reflect.KClass

class DiContextFactory(private val diResolver: DiResolver) {
    @Suppress("UNCHECKED_CAST")
    fun newDiContext(
        name: String? = null,
        parents: List<DiContext>,
        types: List<KClass<out DiComponent>>
    ) = ScopedDiContext(name, parents as List<ScopedDiContext>, types, diResolver)
}
