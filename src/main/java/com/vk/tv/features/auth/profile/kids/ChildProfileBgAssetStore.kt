package com.vk.tv.features.auth.profile.kids

import com.vk.tv.features.auth.profile.data.TvAssetsRepository

/**
 * Holds the background assets of child profiles, read through [assetRepository].
 */
class ChildProfileBgAssetStore(
    val assetRepository: TvAssetsRepository,
)
