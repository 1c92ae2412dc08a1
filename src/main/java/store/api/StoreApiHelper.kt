/*
 * Turns each StoreApi call into an ApiRequestBuilder named after the server method, copies the
 * arguments into request parameters and returns the builder as the RequestSpec. The builder
 * receives a private parser as a function reference, so no parsing happens while the request is
 * built. Every parser follows one pattern: Gson reads the body as RootResponseDto parameterized
 * with the expected DTO, and then the response field is cast to that DTO. Optional arguments are
 * added through ?.let, so a null argument means the key is absent, not sent empty.
 */
package store.api

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.base.dto.BaseStickerNewDto
import com.vk.api.generated.stickers.dto.StickersImageConfigDto
import com.vk.api.generated.store.dto.StoreGetProductsResponseDto
import com.vk.api.generated.store.dto.StoreGetStickersKeywordsResponseDto
import com.vk.api.generated.store.dto.StoreNewItemsDto
import com.vk.api.generated.store.dto.StoreUpdateStickerProductsStateKeyDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import json.ApiReader
import types.GsonTypes

/** Builds the store.* API requests and parses their responses for [StoreApi]. */
object StoreApiHelper {
    /**
     * Example: calling with only productIds = [3, 7] and extended = true yields a
     * store.getProducts request that carries just product_ids and extended.
     */
    fun getProducts(api: StoreApi, type: String?, merchant: String?, section: String?, productIds: List<Int>?, filters: List<String>?, extended: Boolean?, userId: UserId?): RequestSpec<StoreGetProductsResponseDto> {
        val builder = ApiRequestBuilder("store.getProducts", StoreApiHelper::parseProducts)
        type?.let { builder.putString("type", it) }
        merchant?.let { builder.putString("merchant", it) }
        section?.let { builder.putString("section", it) }
        // An empty but non-null list still reaches putList. Only null skips the key.
        productIds?.let { builder.putList("product_ids", it) }
        filters?.let { builder.putList("filters", it) }
        extended?.let { builder.putBoolean("extended", it) }
        userId?.let { builder.putUserId("user_id", it, 0L) }
        return builder
    }

    /**
     * The type token wraps StoreGetProductsResponseDto inside RootResponseDto so Gson builds the
     * typed object instead of a generic map. If response comes back null, the cast to a non-null
     * type throws.
     */
    private fun parseProducts(r: ApiReader): StoreGetProductsResponseDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, StoreGetProductsResponseDto::class.java).getType()).response as StoreGetProductsResponseDto

    /**
     * sticker_ids is sent on every call because stickerIds is non-null. prirozo_character_id is
     * added only when it is given.
     */
    fun getStickers(api: StoreApi, stickerIds: List<Int>, prirozoCharacterId: String?): RequestSpec<List<BaseStickerNewDto>> {
        val builder = ApiRequestBuilder("store.getStickers", StoreApiHelper::parseStickers)
        builder.putList("sticker_ids", stickerIds)
        prirozoCharacterId?.let { builder.putString("prirozo_character_id", it) }
        return builder
    }

    /**
     * Two levels of parameterization are needed here. The inner List<BaseStickerNewDto> type tells
     * Gson the element class, so the items become BaseStickerNewDto rather than maps. The outer
     * cast to List<BaseStickerNewDto> is unchecked because generics are erased at runtime.
     */
    private fun parseStickers(r: ApiReader): List<BaseStickerNewDto> = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, GsonTypes.parameterized(List::class.java, BaseStickerNewDto::class.java).getType()).getType()).response as List<BaseStickerNewDto>

    /**
     * This method takes no arguments, so the request carries only the method name.
     */
    fun getStickersImageConfigs(api: StoreApi): RequestSpec<StickersImageConfigDto> {
        val builder = ApiRequestBuilder("store.getStickersImageConfigs", StoreApiHelper::parseImageConfigs)
        return builder
    }

    private fun parseImageConfigs(r: ApiReader): StickersImageConfigDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, StickersImageConfigDto::class.java).getType()).response as StickersImageConfigDto

    /**
     * Each of the ten optional arguments maps to its own key. With all ten null, the request has
     * no parameters beyond the method name.
     */
    fun getStickersKeywords(api: StoreApi, stickersIds: List<Int>?, productsIds: List<Int>?, aliases: Boolean?, allProducts: Boolean?, noCache: Boolean?, mid: UserId?, chunk: Int?, chunksHash: String?, needStickers: Boolean?, prirozoPromo: Boolean?): RequestSpec<StoreGetStickersKeywordsResponseDto> {
        val builder = ApiRequestBuilder("store.getStickersKeywords", StoreApiHelper::parseStickersKeywords)
        stickersIds?.let { builder.putList("stickers_ids", it) }
        productsIds?.let { builder.putList("products_ids", it) }
        aliases?.let { builder.putBoolean("aliases", it) }
        allProducts?.let { builder.putBoolean("all_products", it) }
        noCache?.let { builder.putBoolean("no_cache", it) }
        mid?.let { builder.putUserId("mid", it) }
        chunk?.let { builder.putInt("chunk", it, 0) }
        // In this file, only this string put passes a maxLength, here set to 100.
        chunksHash?.let { builder.putString("chunks_hash", it, maxLength = 100) }
        needStickers?.let { builder.putBoolean("need_stickers", it) }
        prirozoPromo?.let { builder.putBoolean("prirozo_promo", it) }
        return builder
    }

    private fun parseStickersKeywords(r: ApiReader): StoreGetStickersKeywordsResponseDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, StoreGetStickersKeywordsResponseDto::class.java).getType()).response as StoreGetStickersKeywordsResponseDto

    /**
     * type is required and sent on every call. Merchant, both hashes and version are optional, so
     * the server sees each one only when the caller supplies it.
     */
    fun hasNewItems(api: StoreApi, type: String, merchant: String?, versionHash: String?, version: Int?, keyboardRecommendationHash: String?): RequestSpec<StoreNewItemsDto> {
        val builder = ApiRequestBuilder("store.hasNewItems", StoreApiHelper::parseNewItems)
        builder.putString("type", type)
        merchant?.let { builder.putString("merchant", it) }
        versionHash?.let { builder.putString("version_hash", it) }
        version?.let { builder.putInt("version", it, 0) }
        keyboardRecommendationHash?.let { builder.putString("keyboard_recommendation_hash", it) }
        return builder
    }

    private fun parseNewItems(r: ApiReader): StoreNewItemsDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, StoreNewItemsDto::class.java).getType()).response as StoreNewItemsDto

    /**
     * type is always present. reset is sent as a list of strings only when it is non-null.
     */
    fun markAsViewed(api: StoreApi, type: String, reset: List<String>?): RequestSpec<BaseBoolIntDto> {
        val builder = ApiRequestBuilder("store.markAsViewed", StoreApiHelper::parseMarkAsViewed)
        builder.putString("type", type)
        reset?.let { builder.putList("reset", it) }
        return builder
    }

    private fun parseMarkAsViewed(r: ApiReader): BaseBoolIntDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).getType()).response as BaseBoolIntDto

    /**
     * All three identifiers are optional, so a call that gives none of them produces a request
     * with no parameters at all.
     */
    fun markStickerPackAsViewed(api: StoreApi, packId: Int?, packName: String?, stickerId: Int?): RequestSpec<BaseBoolIntDto> {
        val builder = ApiRequestBuilder("store.markStickerPackAsViewed", StoreApiHelper::parseMarkStickerPackAsViewed)
        packId?.let { builder.putInt("pack_id", it, 0) }
        packName?.let { builder.putString("pack_name", it) }
        stickerId?.let { builder.putInt("sticker_id", it, 0) }
        return builder
    }

    private fun parseMarkStickerPackAsViewed(r: ApiReader): BaseBoolIntDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).getType()).response as BaseBoolIntDto

    fun updateStickerProductsState(api: StoreApi, productIds: List<Int>, key: StoreUpdateStickerProductsStateKeyDto, value: String): RequestSpec<BaseOkResponseDto> {
        val builder = ApiRequestBuilder("store.updateStickerProductsState", StoreApiHelper::parseOkResponse)
        builder.putList("product_ids", productIds)
        // The key enum is sent as its value string, not its Kotlin name. Renaming an enum constant
        // therefore leaves the request unchanged as long as value stays the same.
        builder.putString("key", key.value)
        builder.putString("value", value)
        return builder
    }

    /**
     * Decodes into BaseOkResponseDto. The two mark-as-viewed parsers above have identical bodies,
     * and both produce BaseBoolIntDto.
     */
    private fun parseOkResponse(r: ApiReader): BaseOkResponseDto = GsonHolder.gson.fromJson<RootResponseDto<*>>(r, GsonTypes.parameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).getType()).response as BaseOkResponseDto
}
