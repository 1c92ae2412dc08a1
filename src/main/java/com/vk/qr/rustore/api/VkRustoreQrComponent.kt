/*
 * Declares a DI component that supplies a Fragment, plus a factory that ignores its Resolver and
 * returns a shared stub whose getFragment throws IllegalStateException through error.
 */
package com.vk.qr.rustore.api

import androidx.fragment.app.Fragment
import com.vk.di.component.DiUnscopedComponent
import app.di2.Factory as ComponentFactory
import app.di2.Resolver

interface VkRustoreQrComponent : DiUnscopedComponent {

    fun getFragment(): Fragment

    companion object {
        val FACTORY: ComponentFactory<VkRustoreQrComponent> = object : ComponentFactory<VkRustoreQrComponent> {
            override fun create(provider: Resolver): VkRustoreQrComponent = getStub()
        }

        fun getStub(): VkRustoreQrComponent = STUB

        /**
         * Single instance, so every create call and every getStub call return the same object.
         */
        private val STUB = object : VkRustoreQrComponent {
            override fun getFragment(): Fragment = error(
                "Модуль :sdk:sak:qr-rustore:impl не подключен",
            )
        }
    }
}
