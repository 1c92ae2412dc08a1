/*
 * Lists the dependencies resolved through this component. TvLoginFragment, for one, takes
 * tvProfileRepository from it. ProfileRepository is imported under the alias TvProfileRepository.
 */
package com.vk.tv.features.auth.profile.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.auth.profile.data.TvAssetsRepository
import com.vk.tv.features.auth.profile.data.ProfileRepository as TvProfileRepository
import com.vk.tv.features.auth.profile.kids.ChildProfileBgAssetStore

interface TvProfileComponent : DiUnscopedComponent {

    val tvProfileRepository: TvProfileRepository

    val assetRepository: TvAssetsRepository

    val relatedProfileQueue: RelatedProfileInteractor

    val authBridge: TvAuthBridge

    val childProfileBgAssetStore: ChildProfileBgAssetStore
}
