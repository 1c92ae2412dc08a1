/*
 * Serializable chapter record; missing list fields default to empty, though events alone can still
 * decode as an explicit null.
 */
package com.vk.movika.sdk.base.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class ChapterDto(
    val id: String,
    val videoId: String,
    val containers: List<ContainerDto> = emptyList(),
    val branches: List<BranchDto> = emptyList(),
    val events: List<EventDto>? = emptyList(),
    val order: String? = null,
) {

    /**
     * Plain string constants; order itself is an unchecked String, so any other value still
     * deserializes.
     */
    companion object {

        const val ORDER_START = "start"
        const val ORDER_END = "end"
        const val ORDER_SIMPLE = "simple"
    }
}
