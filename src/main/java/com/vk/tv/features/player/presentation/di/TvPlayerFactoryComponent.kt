/*
 * Declares a dependency component that hands out one TV player factory provider.
 */
package com.vk.tv.features.player.presentation.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.player.presentation.providers.TvPlayerFactoryProvider

interface TvPlayerFactoryComponent : DiUnscopedComponent {
    val playerFactoryProvider: TvPlayerFactoryProvider
}
