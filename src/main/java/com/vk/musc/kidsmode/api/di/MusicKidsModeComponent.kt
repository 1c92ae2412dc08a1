/*
 * Dependency-injection component scoped to DiScope that supplies the kids-mode restrictions
 * provider and restriction renderer. Its companion holds a private fallback built from the stub()
 * factories.
 */
package com.vk.musc.kidsmode.api.di

import com.vk.di.component.DiScopedComponent
import com.vk.musc.kidsmode.api.KidsModeRestrictionRenderer
import scopes.DiScope
import restrictions.RestrictionsProvider

interface MusicKidsModeComponent : DiScopedComponent<DiScope> {

    fun getRestrictionsProvider(): RestrictionsProvider
    fun getRestrictionRenderer(): KidsModeRestrictionRenderer

    companion object {
        /**
         * Private fallback that answers both getters by calling the stub() factory of each
         * returned type.
         */
        private val STUB: MusicKidsModeComponent = object : MusicKidsModeComponent {
            override fun getRestrictionsProvider(): RestrictionsProvider {
                return RestrictionsProvider.stub()
            }

            override fun getRestrictionRenderer(): KidsModeRestrictionRenderer {
                return KidsModeRestrictionRenderer.stub()
            }
        }
    }
}
