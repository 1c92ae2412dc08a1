/*
 * Declares the client-side contract for the store.* server methods. Each call takes plain Kotlin
 * arguments and returns a RequestSpec typed by the DTO its reply is parsed into.
 * StoreApiProvider.get() supplies the implementation, and that implementation hands every call to
 * StoreApiHelper to build the request.
 */
package store.api

import api.request.RequestSpec
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.base.dto.BaseStickerNewDto
import com.vk.api.generated.stickers.dto.StickersImageConfigDto
import com.vk.api.generated.store.dto.StoreGetProductsResponseDto
import com.vk.api.generated.store.dto.StoreGetStickersKeywordsResponseDto
import com.vk.api.generated.store.dto.StoreNewItemsDto
import com.vk.api.generated.store.dto.StoreUpdateStickerProductsStateKeyDto
import com.vk.dto.common.id.UserId

interface StoreApi {
    /**
     * Every parameter here and in the next two methods defaults to null, so callers name only what
     * they need. A null argument leaves that parameter out of the request rather than sending some
     * default value.
     */
    fun getStickersKeywords(stickersIds: List<Int>? = null, productsIds: List<Int>? = null, aliases: Boolean? = null, allProducts: Boolean? = null, noCache: Boolean? = null, mid: UserId? = null, chunk: Int? = null, chunksHash: String? = null, needStickers: Boolean? = null, prirozoPromo: Boolean? = null): RequestSpec<StoreGetStickersKeywordsResponseDto>
    fun getProducts(type: String? = null, merchant: String? = null, section: String? = null, productIds: List<Int>? = null, filters: List<String>? = null, extended: Boolean? = null, userId: UserId? = null): RequestSpec<StoreGetProductsResponseDto>
    fun markStickerPackAsViewed(packId: Int? = null, packName: String? = null, stickerId: Int? = null): RequestSpec<BaseBoolIntDto>
    /**
     * This method and the ones after it declare no defaults, so every argument must be passed.
     * Nullable ones such as merchant or reset may be null, and the helper then omits that key.
     */
    fun updateStickerProductsState(productIds: List<Int>, key: StoreUpdateStickerProductsStateKeyDto, value: String): RequestSpec<BaseOkResponseDto>
    fun hasNewItems(type: String, merchant: String?, versionHash: String?, version: Int?, keyboardRecommendationHash: String?): RequestSpec<StoreNewItemsDto>
    fun getStickersImageConfigs(): RequestSpec<StickersImageConfigDto>
    fun markAsViewed(type: String, reset: List<String>?): RequestSpec<BaseBoolIntDto>
    fun getStickers(stickerIds: List<Int>, prirozoCharacterId: String?): RequestSpec<List<BaseStickerNewDto>>
}
