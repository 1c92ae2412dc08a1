/*
 * Declares the catalog request surface: each method takes one endpoint's parameters and returns an
 * ApiCall typed with the DTO its response parses into. CatalogApiFactory.create supplies the
 * implementation, which forwards every method to the matching builder extension in CatalogApiKt.
 * There, a null argument leaves that parameter out of the request.
 */
package catalog.api

import com.vk.api.generated.base.dto.BaseCodeMessageDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsMerchantDto
import com.vk.api.generated.catalog.dto.CatalogGetSectionBlocksLinksResponseDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvScreenRefDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvSortDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId

public interface CatalogApi {
    /**
     * selectionIds and blockId are the only required inputs, and the result type is
     * BaseCodeMessageDto rather than a catalog content DTO.
     */
    public fun catalogSaveSelection(
        selectionIds: List<String>,
        blockId: String,
        navScreen: String? = null,
        place: String? = null,
        itemPosition: Int? = null,
    ): ApiCall<BaseCodeMessageDto>

    public fun catalogGetBlockItems(
        blockId: String,
        startFrom: String? = null,
        count: Int? = null,
        merchant: CatalogGetBlockItemsMerchantDto? = null,
        purchaseFor: Int? = null,
        query: String? = null,
    ): ApiCall<CatalogBlockItemsDto>

    /**
     * Exposes every search filter except withSuggestion, which only the getVideoSearchSmartTv
     * extension accepts.
     */
    public fun catalogGetVideoSearchSmartTv(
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
    ): ApiCall<CatalogCatalogResponseObjectDto>

    /**
     * Unlike its siblings, count and needFirstBlockData have no defaults, so callers must pass a
     * value for each, even if it is null.
     */
    public fun catalogGetSectionBlocksLinks(
        sectionId: String,
        count: Int?,
        needFirstBlockData: Boolean?,
    ): ApiCall<CatalogGetSectionBlocksLinksResponseDto>

    public fun catalogGetVideoSmartTV(
        ownerId: UserId? = null,
        ref: String? = null,
        needBlocks: Boolean? = null,
        needStubBlocks: Boolean? = null,
        sectionId: String? = null,
        appVersion: String? = null,
    ): ApiCall<CatalogCatalogResponseObjectDto>
}
