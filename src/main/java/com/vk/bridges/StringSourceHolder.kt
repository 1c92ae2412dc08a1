/*
 * Exposes a lazily created StringSource; provider must be assigned before stringSource is read.
 */
package com.vk.bridges

import kotlin.Lazy as LazyValue

object StringSourceHolder {
    lateinit var provider: LazyValue<StringSource>

    val stringSource: StringSource
        get() = provider.value
}
