package com.vk.bridges

import kotlin.Lazy as LazyValue

object AccountSettingsHolder {
    /**
     * Must be assigned before the first get() call, or lateinit access throws.
     */
    lateinit var provider: LazyValue<VideoBridge>

    fun get(): VideoBridge {
        return provider.value
    }
}
