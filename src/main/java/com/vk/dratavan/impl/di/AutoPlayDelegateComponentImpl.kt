/*
 * Supplies the auto-play delegate component to the DI layer. A keyed factory builds a fresh
 * component for each request, and that component exposes a clips router factory through the
 * dependency delegate.
 */
package com.vk.dratavan.impl.di

import cliprouter.DefaultClipsRouterFactory
import com.vk.dratavan.api.di.AutoPlayDelegateComponent
import didelegate.dependency
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import discope.DiScope

class AutoPlayDelegateComponentImpl : AutoPlayDelegateComponent {

    companion object {
        private fun createClipsRouterFactory() = DefaultClipsRouterFactory()
    }

    /**
     * The delegate gets this component as its owner and a lambda that builds a
     * DefaultClipsRouterFactory.
     */
    override val clipsRouterFactory by dependency(this) { createClipsRouterFactory() }

    class AutoPlayDelegateComponentFactory : KeyedComponentFactory<AutoPlayDelegateComponent, DiScope> {
        /**
         * The provider and key are ignored, so every call returns a new, independent instance.
         */
        override fun create(provider: KeyedComponentProvider<DiScope>, key: DiScope): AutoPlayDelegateComponent =
            AutoPlayDelegateComponentImpl()
    }
}
