package com.vk.tv.features.auth.profile.data

import com.vk.api.generated.assets.dto.AssetsItemDto
import com.vk.tv.data.network.assets.TvAssetsNetworkService
import requests.toCoroutineRequest

/**
 * Loads the profiles screens' image assets from the assets API.
 */
class TvAssetsRepositoryImpl(
    private val networkService: TvAssetsNetworkService,
) : TvAssetsRepository {

    override suspend fun loadAssets(assetIds: List<String>): List<AssetsItemDto> =
        networkService.getAssets(assetIds).toCoroutineRequest().execute()
}
