/*
 * Supplies CatalogApi instances whose methods do no work of their own. Each override hands its
 * arguments to the matching builder in CatalogApi.CatalogApiRequests, with the object itself
 * placed first, and returns the RequestSpec that builder produces. The implementation holds no
 * fields, so a result depends only on the arguments and the builders. Arguments are passed by
 * position, so every call relies on the declared parameter order matching the builder's order.
 */
package api.catalog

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

/**
 * Stateless holder; create is its only entry point.
 */
object CatalogApiFactory {

    /**
     * Builds a new anonymous implementation on each call, and the instances share nothing, so
     * callers may create as many as they need.
     */
    fun create(): CatalogApi {
        // Every override passes this, the anonymous instance, as the builder's first argument.
        return object : CatalogApi {
            /**
             * blockId, nextFrom, ref and context are all String?, so swapping two of them in the
             * forwarding call would still compile but send values under the wrong parameter.
             */
            override fun getBlockItems(
                blockId: String?,
                nextFrom: String?,
                count: Int?,
                merchant: CatalogGetBlockItemsMerchantDto?,
                ownerId: UserId?,
                ref: String?,
                context: String?,
            ): RequestSpec<CatalogBlockItemsDto> =
                CatalogApi.CatalogApiRequests.buildGetBlockItems(
                    this, blockId, nextFrom, count, merchant, ownerId, ref, context,
                )

            /**
             * Single-argument forwarder; blockId may be null and is handed on unchanged.
             */
            override fun hideBlock(blockId: String?): RequestSpec<BaseOkResponseDto> =
                CatalogApi.CatalogApiRequests.buildHideBlock(this, blockId)

            /**
             * Fourteen values are forwarded in declaration order. count, durationMin, durationMax,
             * yearFrom and yearTo share the Int? type, and hd, adult and subtitles share Boolean?,
             * so their order must be kept by hand.
             */
            override fun getVideoSearchSmartTv(
                query: String?,
                sort: CatalogGetVideoSearchSmartTvSortDto?,
                count: Int?,
                hd: Boolean?,
                adult: Boolean?,
                filters: List<String?>?,
                subtitles: Boolean?,
                durationMin: Int?,
                durationMax: Int?,
                yearFrom: Int?,
                yearTo: Int?,
                ref: String?,
                screenRef: CatalogGetVideoSearchSmartTvScreenRefDto?,
                inputType: CatalogGetVideoSearchSmartTvInputTypeDto?,
            ): RequestSpec<CatalogCatalogResponseObjectDto> =
                CatalogApi.CatalogApiRequests.buildGetVideoSearchSmartTv(
                    this,
                    query,
                    sort,
                    count,
                    hd,
                    adult,
                    filters,
                    subtitles,
                    durationMin,
                    durationMax,
                    yearFrom,
                    yearTo,
                    ref,
                    screenRef,
                    inputType
                )

            /**
             * Ten values are forwarded; nextFrom, ref, context and source are String? arguments
             * whose relative order the compiler cannot check.
             */
            override fun getSection(
                sectionId: String?,
                count: Int?,
                nextFrom: String?,
                entryPoint: CatalogGetSectionEntryPointDto?,
                merchant: CatalogGetSectionMerchantDto?,
                ownerId: UserId?,
                ref: String?,
                fromCache: Boolean?,
                context: String?,
                source: String?,
            ): RequestSpec<CatalogSectionResponseObjectDto> =
                CatalogApi.CatalogApiRequests.buildGetSection(
                    this,
                    sectionId,
                    count,
                    nextFrom,
                    entryPoint,
                    merchant,
                    ownerId,
                    ref,
                    fromCache,
                    context,
                    source
                )

            /**
             * Both nextFrom and offset are forwarded as given; nothing here chooses between them
             * or checks that only one is set.
             */
            override fun getSectionAllBlocksItems(
                blockId: String?,
                nextFrom: String?,
                count: Int?,
                offset: Int?,
                ref: String?,
            ): RequestSpec<VideoGetCatalogSectionAllBlockItemsResponseDto> =
                CatalogApi.CatalogApiRequests.buildGetSectionAllBlocksItems(
                    this,
                    blockId,
                    nextFrom,
                    count,
                    offset,
                    ref
                )

            /**
             * The ids list, including any null entries, is passed on unchanged together with
             * count.
             */
            override fun saveSelection(
                ids: List<String?>?,
                ref: String?,
                source: String?,
                context: String?,
                count: Int?,
            ): RequestSpec<BaseCodeMessageDto> =
                CatalogApi.CatalogApiRequests.buildSaveSelection(
                    this,
                    ids,
                    ref,
                    source,
                    context,
                    count
                )

            /**
             * withFilters is forwarded as a nullable Boolean, so null stays distinct from false at
             * this layer.
             */
            override fun getOwnerVideosSearch(
                ownerId: UserId?,
                query: String?,
                screenRef: CatalogGetOwnerVideosSearchScreenRefDto?,
                withFilters: Boolean?,
            ): RequestSpec<CatalogCatalogResponseObjectDto> =
                CatalogApi.CatalogApiRequests.buildGetOwnerVideosSearch(
                    this,
                    ownerId,
                    query,
                    screenRef,
                    withFilters
                )

            /**
             * isAutoplay and isRefresh are neighbouring Boolean? arguments, and nextFrom and
             * context are neighbouring String? ones, so each pair must stay in builder order.
             */
            override fun getVideoSmartTV(
                ownerId: UserId?,
                ref: String?,
                isAutoplay: Boolean?,
                isRefresh: Boolean?,
                nextFrom: String?,
                context: String?,
            ): RequestSpec<CatalogCatalogResponseObjectDto> =
                CatalogApi.CatalogApiRequests.buildGetVideoSmartTV(
                    this,
                    ownerId,
                    ref,
                    isAutoplay,
                    isRefresh,
                    nextFrom, 
                    context
                )
        }
    }
}
