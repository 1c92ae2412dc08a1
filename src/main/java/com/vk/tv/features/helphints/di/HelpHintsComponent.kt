/*
 * Declares a dependency component that hands out the help-hints repository.
 */
package com.vk.tv.features.helphints.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.helphints.HelpHintsRepository

internal interface HelpHintsComponent : DiUnscopedComponent {
    fun getHelpHints(): HelpHintsRepository
}
