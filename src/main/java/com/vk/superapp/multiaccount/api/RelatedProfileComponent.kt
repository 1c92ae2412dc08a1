/*
 * Declares a DI-scoped component that exposes a RelatedProfile. EMPTY is one shared
 * RelatedProfileHandler that overrides nothing and keeps the interface's default behaviour.
 */
package com.vk.superapp.multiaccount.api

import com.vk.di.component.DiScopedComponent
import discope.DiScope
import accounts.RelatedProfile
import accounts.RelatedProfileHandler

interface RelatedProfileComponent : DiScopedComponent<DiScope> {

    val relatedProfile: RelatedProfile

    companion object {
        val EMPTY: RelatedProfileHandler = object : RelatedProfileHandler {}
    }
}
