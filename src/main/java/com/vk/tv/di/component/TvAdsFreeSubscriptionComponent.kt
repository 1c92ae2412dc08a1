/*
 * Unscoped DI contract exposing the interactor for the ads-free subscription feature.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.adsfree.domain.TvAdsFreeSubscriptionInteractor

interface TvAdsFreeSubscriptionComponent : DiUnscopedComponent {
    val adsFreeInteractor: TvAdsFreeSubscriptionInteractor
}
