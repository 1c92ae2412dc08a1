/*
 * Supplies the StoreApi implementation as an anonymous object. Every method of that object
 * forwards its arguments unchanged to the matching StoreApiHelper function and passes the object
 * itself as the api argument. The object holds no state, so get() builds a fresh one on each call
 * and any two instances behave the same.
 */
package store.api

import com.vk.api.generated.store.dto.StoreUpdateStickerProductsStateKeyDto
import com.vk.dto.common.id.UserId

object StoreApiProvider {
    @JvmStatic
    fun get(): StoreApi = object : StoreApi {
        // Overriding functions cannot redeclare defaults, so the null defaults declared in
        // StoreApi still apply to Kotlin callers of the returned object.
        override fun getStickersKeywords(stickersIds: List<Int>?, productsIds: List<Int>?, aliases: Boolean?, allProducts: Boolean?, noCache: Boolean?, mid: UserId?, chunk: Int?, chunksHash: String?, needStickers: Boolean?, prirozoPromo: Boolean?) = StoreApiHelper.getStickersKeywords(this, stickersIds, productsIds, aliases, allProducts, noCache, mid, chunk, chunksHash, needStickers, prirozoPromo)
        override fun getProducts(type: String?, merchant: String?, section: String?, productIds: List<Int>?, filters: List<String>?, extended: Boolean?, userId: UserId?) = StoreApiHelper.getProducts(this, type, merchant, section, productIds, filters, extended, userId)
        override fun markStickerPackAsViewed(packId: Int?, packName: String?, stickerId: Int?) = StoreApiHelper.markStickerPackAsViewed(this, packId, packName, stickerId)
        override fun updateStickerProductsState(productIds: List<Int>, key: StoreUpdateStickerProductsStateKeyDto, value: String) = StoreApiHelper.updateStickerProductsState(this, productIds, key, value)
        override fun hasNewItems(type: String, merchant: String?, versionHash: String?, version: Int?, keyboardRecommendationHash: String?) = StoreApiHelper.hasNewItems(this, type, merchant, versionHash, version, keyboardRecommendationHash)
        override fun getStickersImageConfigs() = StoreApiHelper.getStickersImageConfigs(this)
        override fun markAsViewed(type: String, reset: List<String>?) = StoreApiHelper.markAsViewed(this, type, reset)
        override fun getStickers(stickerIds: List<Int>, prirozoCharacterId: String?) = StoreApiHelper.getStickers(this, stickerIds, prirozoCharacterId)
    }
}
