/*
 * Declares a DiScope-scoped DI component that supplies the Toggles instance.
 */
package com.vk.network.di

import com.vk.di.component.DiScopedComponent
import com.vk.toggle.Toggles
import scope.DiScope

interface NetworkTogglesComponent : DiScopedComponent<DiScope> {

    fun getToggles(): Toggles
}
