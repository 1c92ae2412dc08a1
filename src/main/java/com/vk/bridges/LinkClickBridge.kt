package com.vk.bridges

/**
 * Hears of a link in a text being tapped, before the link opens. The app sets [instance]; until
 * then taps are only opened.
 */
interface LinkClickBridge {

    fun onLinkClick()

    companion object {
        var instance: LinkClickBridge? = null

        private val NONE = object : LinkClickBridge {
            override fun onLinkClick() = Unit
        }

        fun get(): LinkClickBridge = instance ?: NONE
    }
}
