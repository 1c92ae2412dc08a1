/*
 * Builds a CatalogApi whose methods do no work of their own. Each method passes its arguments by
 * name to the extension function in CatalogApiKt with the same purpose, and returns the ApiCall
 * that function builds. The object holds no fields, so one instance can serve any number of calls.
 * The interface's default arguments are filled in before the forwarding happens.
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

public object CatalogApiFactory {
    /**
     * Each call to create yields a new anonymous object. Inside it, this is the CatalogApi, which
     * is what lets the extension functions be called on it.
     */
    public fun create(): CatalogApi = object : CatalogApi {
        // Argument names match one to one, so renaming or adding a parameter here must be mirrored
        // in saveSelection.
        override public fun catalogSaveSelection(
            selectionIds: List<String>,
            blockId: String,
            navScreen: String?,
            place: String?,
            itemPosition: Int?,
        ): ApiCall<BaseCodeMessageDto> = this.saveSelection(
            selectionIds = selectionIds,
            blockId = blockId,
            navScreen = navScreen,
            place = place,
            itemPosition = itemPosition,
        )

        // The extension also takes sectionId and offset. This path never sets them, so they stay
        // null and are left out of the request.
        override public fun catalogGetBlockItems(
            blockId: String,
            startFrom: String?,
            count: Int?,
            merchant: CatalogGetBlockItemsMerchantDto?,
            purchaseFor: Int?,
            query: String?,
        ): ApiCall<CatalogBlockItemsDto> = this.getBlockItems(
            blockId = blockId,
            startFrom = startFrom,
            count = count,
            merchant = merchant,
            purchaseFor = purchaseFor,
            query = query,
        )

        // withSuggestion is not forwarded, so searches made through the interface never send
        // with_suggestion.
        override public fun catalogGetVideoSearchSmartTv(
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
        ): ApiCall<CatalogCatalogResponseObjectDto> = this.getVideoSearchSmartTv(
            q = q,
            sort = sort,
            hd = hd,
            adult = adult,
            live = live,
            filters = filters,
            searchOwn = searchOwn,
            longer = longer,
            shorter = shorter,
            date = date,
            showSuggests = showSuggests,
            suggestTrackcode = suggestTrackcode,
            screenRef = screenRef,
        )

        // Nulls for count or needFirstBlockData pass straight through, and the extension then
        // drops those parameters from the request.
        override public fun catalogGetSectionBlocksLinks(
            sectionId: String,
            count: Int?,
            needFirstBlockData: Boolean?,
        ): ApiCall<CatalogGetSectionBlocksLinksResponseDto> = this.getSectionBlocksLinks(
            sectionId = sectionId,
            count = count,
            needFirstBlockData = needFirstBlockData,
        )

        // Forwards to getVideoSmartTv, whose name differs in case from this method's TV suffix.
        // Both return the catalog response DTO.
        override public fun catalogGetVideoSmartTV(
            ownerId: UserId?,
            ref: String?,
            needBlocks: Boolean?,
            needStubBlocks: Boolean?,
            sectionId: String?,
            appVersion: String?,
        ): ApiCall<CatalogCatalogResponseObjectDto> = this.getVideoSmartTv(
            ownerId = ownerId,
            ref = ref,
            needBlocks = needBlocks,
            needStubBlocks = needStubBlocks,
            sectionId = sectionId,
            appVersion = appVersion,
        )
    }
}
