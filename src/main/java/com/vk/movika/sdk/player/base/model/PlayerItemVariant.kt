package com.vk.movika.sdk.player.base.model

/**
 * One source of a PlayerItem: its url and stream type. standard and resolution stay null for the
 * variants the resolvers build; the variant search prefers those without them.
 */
data class PlayerItemVariant(
    val url: String?,
    val type: Type,
    val standard: String? = null,
    val resolution: String? = null,
    val payload: String? = null,
) {
    enum class Type {
        HLS,
        MP4,
        DASH,
        CUSTOM
    }
}
