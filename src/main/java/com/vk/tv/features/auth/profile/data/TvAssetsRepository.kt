package com.vk.tv.features.auth.profile.data

import com.vk.api.generated.assets.dto.AssetsItemDto

/**
 * Source of the image assets of the profiles screens (child-profile avatars and backgrounds).
 */
interface TvAssetsRepository {
    suspend fun loadAssets(assetIds: List<String>): List<AssetsItemDto>
}
