/*
 * Describes catalog API calls as request specs, one build function and one parse function per
 * call. Each build function names the method, always adds the required ids and adds optional
 * values only when they are non-null. It passes a lambda to ApiRequestBuilder that ties the reply
 * parser to the request. Every parser reads a RootResponseDto envelope with Gson and returns its
 * response field. The interface methods repeat the build functions' parameters without the api
 * argument, and most of them default their optional values to null.
 */
package api.catalog

import app.requests.ApiRequestBuilder
import api.request.RequestSpec
import com.vk.api.generated.base.dto.BaseCodeMessageDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsMerchantDto
import com.vk.api.generated.catalog.dto.CatalogGetOwnerVideosSearchScreenRefDto
import com.vk.api.generated.catalog.dto.CatalogGetSectionEntryPointDto
import com.vk.api.generated.catalog.dto.CatalogGetSectionMerchantDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvInputTypeDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvScreenRefDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvSortDto
import com.vk.api.generated.catalog.dto.CatalogSectionResponseObjectDto
import com.vk.api.generated.video.dto.VideoGetCatalogSectionAllBlockItemsResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

/**
 * Declares one method per catalog call. Each returns a RequestSpec with the same result type as
 * the matching build function in CatalogApiRequests.
 */
interface CatalogApi {
    /**
     * Holds the paired build and parse functions. Nothing is stored between calls, and each call
     * makes a new ApiRequestBuilder.
     */
    object CatalogApiRequests {
        /**
         * Builds catalog.saveSelection. For example, two selection ids, blockId "b" and every
         * other argument null give a request with only selection_ids and block_id.
         */
        fun buildSaveSelection(
            api: CatalogApi,
            selectionIds: List<String>,
            blockId: String,
            navScreen: String?,
            place: String?,
            itemPosition: Int?
        ): RequestSpec<BaseCodeMessageDto> {
            // The lambda ties the reply parser to this request, so the returned RequestSpec
            // carries both the parameters and the way to read the result.
            val builder = ApiRequestBuilder("catalog.saveSelection", { r -> parseSaveSelectionResponse(r) })
            builder.putList("selection_ids", selectionIds)
            builder.putString("block_id", blockId)
            // A null optional value is skipped, not sent as empty, so the key is absent from the
            // request.
            if (navScreen != null) builder.putString("nav_screen", navScreen)
            if (place != null) builder.putString("place", place)
            if (itemPosition != null) builder.putInt("item_position", itemPosition)
            // The builder itself is returned as the RequestSpec. Nothing in this function sends
            // it.
            return builder
        }

        /**
         * Builds the type RootResponseDto<BaseCodeMessageDto> at runtime with
         * TypeToken.getParameterized, because a class literal cannot carry a type argument. It
         * then unwraps the envelope and returns its response field. The cast is unchecked, so Gson
         * picks the payload type only from the Type passed here.
         */
        fun parseSaveSelectionResponse(reader: JsonReader): BaseCodeMessageDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseCodeMessageDto::class.java).getType()) as RootResponseDto<BaseCodeMessageDto>).response

        /**
         * Builds catalog.getBlockItems. block_id is required, and start_from is passed through
         * unchanged as a string.
         */
        fun buildGetBlockItems(
            api: CatalogApi,
            blockId: String,
            startFrom: String?,
            count: Int?,
            merchant: CatalogGetBlockItemsMerchantDto?,
            purchaseFor: UserId?,
            query: String?,
            filter: String?
        ): RequestSpec<CatalogBlockItemsDto> {
            val builder = ApiRequestBuilder("catalog.getBlockItems", { r -> parseBlockItemsResponse(r) })
            builder.putString("block_id", blockId)
            if (startFrom != null) builder.putString("start_from", startFrom)
            // count goes to putInt with the range 1 to 100. For example, 0 and 150 both lie
            // outside it, while 1 and 100 are its ends.
            if (count != null) builder.putInt("count", count, 1, 100)
            // Merchant DTOs are sent by their value property, not by their name.
            if (merchant != null) builder.putString("merchant", merchant.value)
            if (purchaseFor != null) builder.putUserId("purchase_for", purchaseFor)
            if (query != null) builder.putString("query", query)
            if (filter != null) builder.putString("filter", filter)
            return builder
        }

        /**
         * Unwraps the envelope the same way as parseSaveSelectionResponse, with
         * CatalogBlockItemsDto as the type argument.
         */
        fun parseBlockItemsResponse(reader: JsonReader): CatalogBlockItemsDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, CatalogBlockItemsDto::class.java).getType()) as RootResponseDto<CatalogBlockItemsDto>).response

        /**
         * Builds catalog.getOwnerVideosSearch. owner_id is required, and the search text goes
         * under the key q even though the parameter is named query.
         */
        fun buildGetOwnerVideosSearch(
            api: CatalogApi,
            ownerId: UserId,
            query: String?,
            screenRef: CatalogGetOwnerVideosSearchScreenRefDto?,
            noSpellcheck: Boolean?
        ): RequestSpec<CatalogCatalogResponseObjectDto> {
            val builder = ApiRequestBuilder("catalog.getOwnerVideosSearch", { r -> parseOwnerVideosSearchResponse(r) })
            // owner_id is passed with max = -1L. purchase_for in the other calls gets no such
            // bound.
            builder.putUserId("owner_id", ownerId, max = -1L)
            // The q value is given max = 255, so a 300-character query exceeds that bound.
            if (query != null) builder.putString("q", query, max = 255)
            if (screenRef != null) builder.putString("screen_ref", screenRef.value)
            if (noSpellcheck != null) builder.putBoolean("no_spellcheck", noSpellcheck)
            return builder
        }

        /**
         * Parses the same DTO type as parseVideoSearchSmartTvResponse and
         * parseVideoSmartTVResponse, in the same way.
         */
        fun parseOwnerVideosSearchResponse(reader: JsonReader): CatalogCatalogResponseObjectDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, CatalogCatalogResponseObjectDto::class.java).getType()) as RootResponseDto<CatalogCatalogResponseObjectDto>).response

        /**
         * Builds catalog.getSection. section_id is required and the other nine values are added
         * only when non-null, so a call with only sectionId sends one parameter.
         */
        fun buildGetSection(
            api: CatalogApi,
            sectionId: String,
            count: Int?,
            startFrom: String?,
            entryPoint: CatalogGetSectionEntryPointDto?,
            merchant: CatalogGetSectionMerchantDto?,
            purchaseFor: UserId?,
            query: String?,
            forceRefresh: Boolean?,
            forcedVideoId: String?,
            fromTrackcode: String?
        ): RequestSpec<CatalogSectionResponseObjectDto> {
            val builder = ApiRequestBuilder("catalog.getSection", { r -> parseSectionResponse(r) })
            builder.putString("section_id", sectionId)
            // count here has only a lower bound of 0, while getBlockItems passes 1 to 100. So 0 is
            // in range here but not there.
            if (count != null) builder.putInt("count", count, 0)
            if (startFrom != null) builder.putString("start_from", startFrom)
            if (entryPoint != null) builder.putString("entry_point", entryPoint.value)
            if (merchant != null) builder.putString("merchant", merchant.value)
            if (purchaseFor != null) builder.putUserId("purchase_for", purchaseFor)
            if (query != null) builder.putString("query", query)
            // Both true and false are added through putBoolean; only null leaves force_refresh
            // out.
            if (forceRefresh != null) builder.putBoolean("force_refresh", forceRefresh)
            if (forcedVideoId != null) builder.putString("forced_video_id", forcedVideoId)
            if (fromTrackcode != null) builder.putString("from_trackcode", fromTrackcode)
            return builder
        }

        /**
         * Unwraps RootResponseDto<CatalogSectionResponseObjectDto> and returns its response field.
         */
        fun parseSectionResponse(reader: JsonReader): CatalogSectionResponseObjectDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, CatalogSectionResponseObjectDto::class.java).getType()) as RootResponseDto<CatalogSectionResponseObjectDto>).response

        /**
         * Builds catalog.getSectionAllBlocksItems. Its result type comes from the video DTO
         * package, while the method name is in the catalog namespace.
         */
        fun buildGetSectionAllBlocksItems(
            api: CatalogApi,
            sectionId: String,
            startFrom: String?,
            count: Int?,
            countItems: Int?,
            filter: String?
        ): RequestSpec<VideoGetCatalogSectionAllBlockItemsResponseDto> {
            val builder = ApiRequestBuilder("catalog.getSectionAllBlocksItems", { r -> parseSectionAllBlocksItemsResponse(r) })
            builder.putString("section_id", sectionId)
            if (startFrom != null) builder.putString("start_from", startFrom)
            // count and count_items each get their own range of 1 to 100. So count 5 with
            // count_items 0 puts only count_items outside its range.
            if (count != null) builder.putInt("count", count, 1, 100)
            if (countItems != null) builder.putInt("count_items", countItems, 1, 100)
            if (filter != null) builder.putString("filter", filter)
            return builder
        }

        fun parseSectionAllBlocksItemsResponse(reader: JsonReader): VideoGetCatalogSectionAllBlockItemsResponseDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, VideoGetCatalogSectionAllBlockItemsResponseDto::class.java).getType()) as RootResponseDto<VideoGetCatalogSectionAllBlockItemsResponseDto>).response

        /**
         * Builds catalog.getVideoSearchSmartTv. No value is required, so with every argument null
         * the request carries only the method name.
         */
        fun buildGetVideoSearchSmartTv(
            api: CatalogApi,
            q: String?,
            sort: CatalogGetVideoSearchSmartTvSortDto?,
            hd: Int?,
            adult: Boolean?,
            live: Boolean?,
            filters: List<String>?,
            searchOwn: Boolean?,
            longer: Int?,
            shorter: Int?,
            date: Int?,
            showSuggests: Int?,
            suggestTrackcode: String?,
            screenRef: CatalogGetVideoSearchSmartTvScreenRefDto?,
            inputType: CatalogGetVideoSearchSmartTvInputTypeDto?
        ): RequestSpec<CatalogCatalogResponseObjectDto> {
            val builder = ApiRequestBuilder("catalog.getVideoSearchSmartTv", { r -> parseVideoSearchSmartTvResponse(r) })
            if (q != null) builder.putString("q", q)
            // sort is sent with putInt using its value, so this DTO's value is an Int, while the
            // other DTOs here send a String.
            if (sort != null) builder.putInt("sort", sort.value)
            if (hd != null) builder.putInt("hd", hd)
            if (adult != null) builder.putBoolean("adult", adult)
            if (live != null) builder.putBoolean("live", live)
            // filters is passed as one list. An empty list is non-null and still goes to putList.
            if (filters != null) builder.putList("filters", filters)
            if (searchOwn != null) builder.putBoolean("search_own", searchOwn)
            // longer, shorter and date take a lower bound of 0, while hd and show_suggests are
            // passed with no bound.
            if (longer != null) builder.putInt("longer", longer, 0)
            if (shorter != null) builder.putInt("shorter", shorter, 0)
            if (date != null) builder.putInt("date", date, 0)
            if (showSuggests != null) builder.putInt("show_suggests", showSuggests)
            if (suggestTrackcode != null) builder.putString("suggest_trackcode", suggestTrackcode)
            if (screenRef != null) builder.putString("screen_ref", screenRef.value)
            if (inputType != null) builder.putString("input_type", inputType.value)
            return builder
        }

        fun parseVideoSearchSmartTvResponse(reader: JsonReader): CatalogCatalogResponseObjectDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, CatalogCatalogResponseObjectDto::class.java).getType()) as RootResponseDto<CatalogCatalogResponseObjectDto>).response

        /**
         * Builds catalog.getVideoSmartTV with every value optional. Here owner_id is sent without
         * the max bound used in getOwnerVideosSearch.
         */
        fun buildGetVideoSmartTV(
            api: CatalogApi,
            ownerId: UserId?,
            ref: String?,
            needBlocks: Boolean?,
            needStubBlocks: Boolean?,
            sectionId: String?,
            appVersion: String?
        ): RequestSpec<CatalogCatalogResponseObjectDto> {
            val builder = ApiRequestBuilder("catalog.getVideoSmartTV", { r -> parseVideoSmartTVResponse(r) })
            if (ownerId != null) builder.putUserId("owner_id", ownerId)
            if (ref != null) builder.putString("ref", ref)
            if (needBlocks != null) builder.putBoolean("need_blocks", needBlocks)
            if (needStubBlocks != null) builder.putBoolean("need_stub_blocks", needStubBlocks)
            if (sectionId != null) builder.putString("section_id", sectionId)
            if (appVersion != null) builder.putString("app_version", appVersion)
            return builder
        }

        fun parseVideoSmartTVResponse(reader: JsonReader): CatalogCatalogResponseObjectDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, CatalogCatalogResponseObjectDto::class.java).getType()) as RootResponseDto<CatalogCatalogResponseObjectDto>).response

        /**
         * Builds catalog.hideBlock with only block_id and reads the reply as BaseOkResponseDto.
         */
        fun buildHideBlock(api: CatalogApi, blockId: String): RequestSpec<BaseOkResponseDto> {
            val builder = ApiRequestBuilder("catalog.hideBlock", { r -> parseOkResponse(r) })
            builder.putString("block_id", blockId)
            return builder
        }

        /**
         * Parses a generic ok reply. It has nothing specific to hideBlock, so any call returning
         * BaseOkResponseDto could use it.
         */
        fun parseOkResponse(reader: JsonReader): BaseOkResponseDto =
            (GsonHolder.gson.fromJson(reader, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).getType()) as RootResponseDto<BaseOkResponseDto>).response
    }

    /**
     * Has the same parameters as buildGetSectionAllBlocksItems minus api. Unlike the other
     * methods, none of its optional parameters has a default, so callers pass all five.
     */
    fun getSectionAllBlocksItems(
        sectionId: String,
        startFrom: String?,
        count: Int?,
        countItems: Int?,
        filter: String?
    ): RequestSpec<VideoGetCatalogSectionAllBlockItemsResponseDto>

    /**
     * Only blockId is required and the rest default to null. In buildGetBlockItems a null argument
     * leaves its parameter out.
     */
    fun catalogGetBlockItems(
        blockId: String,
        startFrom: String? = null,
        count: Int? = null,
        merchant: CatalogGetBlockItemsMerchantDto? = null,
        purchaseFor: UserId? = null,
        query: String? = null,
        filter: String? = null
    ): RequestSpec<CatalogBlockItemsDto>

    /**
     * ownerId is required and has no default, unlike the three optional search settings.
     */
    fun catalogGetOwnerVideosSearch(
        ownerId: UserId,
        query: String? = null,
        screenRef: CatalogGetOwnerVideosSearchScreenRefDto? = null,
        noSpellcheck: Boolean? = null
    ): RequestSpec<CatalogCatalogResponseObjectDto>

    /**
     * Every parameter defaults to null, so a call with no arguments is valid.
     */
    fun catalogGetVideoSmartTV(
        ownerId: UserId? = null,
        ref: String? = null,
        needBlocks: Boolean? = null,
        needStubBlocks: Boolean? = null,
        sectionId: String? = null,
        appVersion: String? = null
    ): RequestSpec<CatalogCatalogResponseObjectDto>

    /**
     * sectionId is required and the other nine arguments default to null.
     */
    fun catalogGetSection(
        sectionId: String,
        count: Int? = null,
        startFrom: String? = null,
        entryPoint: CatalogGetSectionEntryPointDto? = null,
        merchant: CatalogGetSectionMerchantDto? = null,
        purchaseFor: UserId? = null,
        query: String? = null,
        forceRefresh: Boolean? = null,
        forcedVideoId: String? = null,
        fromTrackcode: String? = null
    ): RequestSpec<CatalogSectionResponseObjectDto>

    /**
     * selectionIds and blockId are required. The list may be empty, since it is passed on as
     * given.
     */
    fun catalogSaveSelection(
        selectionIds: List<String>,
        blockId: String,
        navScreen: String? = null,
        place: String? = null,
        itemPosition: Int? = null
    ): RequestSpec<BaseCodeMessageDto>

    /**
     * Takes only the block id and has no optional values.
     */
    fun hideBlock(blockId: String): RequestSpec<BaseOkResponseDto>

    /**
     * Every one of the fourteen parameters defaults to null, matching buildGetVideoSearchSmartTv,
     * where no value is required.
     */
    fun catalogGetVideoSearchSmartTv(
        q: String? = null,
        sort: CatalogGetVideoSearchSmartTvSortDto? = null,
        hd: Int? = null,
        adult: Boolean? = null,
        live: Boolean? = null,
        filters: List<String>? = null,
        searchOwn: Boolean? = null,
        longer: Int? = null,
        shorter: Int? = null,
        date: Int? = null,
        showSuggests: Int? = null,
        suggestTrackcode: String? = null,
        screenRef: CatalogGetVideoSearchSmartTvScreenRefDto? = null,
        inputType: CatalogGetVideoSearchSmartTvInputTypeDto? = null
    ): RequestSpec<CatalogCatalogResponseObjectDto>
}
