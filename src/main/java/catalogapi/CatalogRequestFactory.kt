package catalogapi

import api.catalog.CatalogApi.CatalogApiRequests
import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsEntryPointDto
import com.vk.api.generated.video.dto.VideoGetCatalogSectionAllBlockItemsResponseDto

/**
 * The catalog requests of the TV catalog loaders: the blocks of a section page by page, and the
 * items of one block page by page. Filters are the JSON object of the chosen filters, or null.
 */
object CatalogRequestFactory {

    fun create(): CatalogRequests = CatalogRequests

    object CatalogRequests {

        fun getSectionAllBlockItems(
            blockId: String,
            blockPosition: String?,
            count: Int,
            itemCount: Int,
            filters: String?,
        ): RequestSpec<VideoGetCatalogSectionAllBlockItemsResponseDto> =
            ApiRequestBuilder("catalog.getSectionAllBlocksItems", CatalogApiRequests::parseSectionAllBlocksItemsResponse).apply {
                putString("section_id", blockId)
                if (!blockPosition.isNullOrEmpty()) putString("start_from", blockPosition)
                putInt("count", count, 1, 100)
                putInt("count_items", itemCount, 1, 100)
                if (filters != null) putString("filter", filters)
            }

        fun getBlockItems(
            blockId: String,
            startFrom: String?,
            count: Int?,
            filters: String? = null,
            entryPoint: CatalogGetBlockItemsEntryPointDto? = null,
        ): RequestSpec<CatalogBlockItemsDto> =
            ApiRequestBuilder("catalog.getBlockItems", CatalogApiRequests::parseBlockItemsResponse).apply {
                putString("block_id", blockId)
                if (startFrom != null) putString("start_from", startFrom)
                if (count != null) putInt("count", count, 1, 100)
                if (filters != null) putString("filter", filters)
                if (entryPoint != null) putString("entry_point", entryPoint.value)
            }

        /** Hides the block for the user (the horizontal catalog's banner button). */
        fun hideBlock(blockId: String): RequestSpec<BaseOkResponseDto> =
            ApiRequestBuilder("catalog.hideBlock", CatalogApiRequests::parseOkResponse).apply {
                putString("block_id", blockId)
            }
    }
}

/** The same requests under the name the videos block loader gives them. */
fun catalogApiService(): CatalogRequestFactory.CatalogRequests = CatalogRequestFactory.create()
