package com.vk.bridges

import lazy.LazyValue

object AccountSettingsHolder {
    /**
     * Must be assigned before the first getVideoBridge() call, or lateinit access throws.
     */
    lateinit var provider: LazyValue<VideoBridge>

    fun getVideoBridge(): VideoBridge {
        return provider.value
    }
}
