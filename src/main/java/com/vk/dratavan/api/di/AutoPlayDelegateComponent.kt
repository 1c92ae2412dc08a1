package com.vk.dratavan.api.di

import cliprouter.DefaultClipsRouterFactory
import component.DiComponent

/**
 * Dependencies of the autoplay delegates.
 */
interface AutoPlayDelegateComponent : DiComponent {
    val clipsRouterFactory: DefaultClipsRouterFactory
}
