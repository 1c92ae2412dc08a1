/*
 * Declares a DiScope-scoped DI component that hands out a ToggleWrapper.
 */
package com.vk.network.di

import com.vk.di.component.DiScopedComponent
import scope.DiScope
import toggles.ToggleWrapper

interface NetworkComponent : DiScopedComponent<DiScope> {

    fun getToggleWrapper(): ToggleWrapper
}
