/*
 * Builds a per-thread lazy value, so each thread runs the initializer separately.
 */
package com.vk.elsalio.utils

internal fun <T : Any> lazy(initializer: () -> T): LazyValue<T> = ThreadLocalLazy(initializer)
