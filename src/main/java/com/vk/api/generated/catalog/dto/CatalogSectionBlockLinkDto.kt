package com.vk.api.generated.catalog.dto

import com.google.gson.annotations.SerializedName

/**
 * One block of a section as catalog.getSectionBlocksLinks lists it: its id and title.
 */
data class CatalogSectionBlockLinkDto(
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("title")
    val title: String? = null,
)
