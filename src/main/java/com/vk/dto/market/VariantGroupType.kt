/*
 * Maps a string id to a variant group kind, and null or unknown ids fall back to TEXT.
 */
package com.vk.dto.market

enum class VariantGroupType(val id: String) {
    TEXT("text"),
    IMAGE("image"),
    COLOR("color");

    companion object {
        fun fromId(id: String?): VariantGroupType = values().firstOrNull { it.id == id } ?: defaultType

        val defaultType = TEXT

    }

}
