/*
 * Builds the assets.get request, whose reader parses the root wrapper with the shared Gson and
 * returns its response list.
 */
package com.vk.tv.data.network.assets

import app.api.request.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.assets.dto.AssetsItemDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/**
 * The assets API: the image assets (avatars, backgrounds) of the profiles screens by id.
 */
class TvAssetsNetworkService {

    fun getAssets(assetIds: List<String>): ApiCall<List<AssetsItemDto>> {
        // The parameterized TypeToken keeps the List element type, which a plain class token loses
        // to erasure.
        val request = ApiRequestBuilder("assets.get") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<List<AssetsItemDto>>>(
                reader,
                TypeToken.getParameterized(
                    RootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, AssetsItemDto::class.java).type,
                ).type
            ).response
        }
        // All ids go in a single list parameter.
        request.putListParam("asset_ids", assetIds)
        return request
    }
}
