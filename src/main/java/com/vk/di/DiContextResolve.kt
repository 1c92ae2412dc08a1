package com.vk.di

import com.vk.di.context.DiContext
import component.DiComponent
import kotlin.reflect.KClass

/**
 * The component of [selector] in this context, as [Di.resolve] gives it.
 */
fun <T : DiComponent> DiContext.resolve(selector: KClass<T>): T = Di.resolve(this, selector)
