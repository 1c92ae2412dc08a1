package com.vk.api.generated.catalog.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer of catalog.getSectionBlocksLinks: the section's blocks, and the items of the first
 * one when they were asked for (need_first_block_data).
 */
data class CatalogGetSectionBlocksLinksResponseDto(
    @SerializedName("blocks")
    val blocks: List<CatalogSectionBlockLinkDto> = emptyList(),
    @SerializedName("block_items")
    val blockItems: CatalogBlockItemsDto? = null,
)
