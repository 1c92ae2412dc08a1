/*
 * Declares a DI component that exposes KidsFlags settings. The companion holds a private fallback
 * whose settings getter builds a new DisabledKidsFlags on each access.
 */
package com.vk.dratavan.api.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.component.PermanentDiComponent

import kids.KidsFlags

interface VideoKidsComponent : ApplicationDiComponent, PermanentDiComponent {
    companion object {
        private val STUB = object : VideoKidsComponent {
            override val settings: KidsFlags
                get() = DisabledKidsFlags()
        }
    }

    val settings: KidsFlags
}
