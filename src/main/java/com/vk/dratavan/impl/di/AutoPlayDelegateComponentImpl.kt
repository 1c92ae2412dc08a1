package com.vk.dratavan.impl.di

import cliprouter.DefaultClipsRouterFactory
import com.vk.dratavan.api.di.AutoPlayDelegateComponent
import didelegate.dependency
import factory.KeyedComponentFactory as ComponentFactory
import factory.KeyedComponentProvider as ComponentProvider
import discope.DiScope

class AutoPlayDelegateComponentImpl : AutoPlayDelegateComponent {

    companion object {
        private fun createClipsRouterFactory() = DefaultClipsRouterFactory()
    }

    override val clipsRouterFactory by dependency(this) { createClipsRouterFactory() }

    class AutoPlayDelegateComponentFactory : ComponentFactory<AutoPlayDelegateComponent, DiScope> {
        /**
         * The key is ignored; every call returns a new component, whatever the scope.
         */
        override fun create(provider: ComponentProvider<DiScope>, key: DiScope): AutoPlayDelegateComponent =
            AutoPlayDelegateComponentImpl()
    }
}
