package com.vk.movika.sdk.base.utils

import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant

/**
 * A null type takes the else branch and returns the last variant, or null when there are none.
 */
internal fun PlayerItem.resolveVariant(type: PlayerItemVariant.Type?) =
    when (type) {

        PlayerItemVariant.Type.HLS -> variants
            .find(
                type = type,
                urlPatterns = listOf("m3u8", "m3u"),
                exceptStandardAndResolution = true,
            )

        PlayerItemVariant.Type.MP4 -> variants
            .toList()
            .find(
                type = type,
                urlPatterns = listOf("mp4", "mpeg4"),
            )

        PlayerItemVariant.Type.DASH -> variants
            .find(
                type = type,
                urlPatterns = listOf("mpd"),
                exceptStandardAndResolution = true,
            )

        PlayerItemVariant.Type.CUSTOM -> variants.find(type)
        else -> variants.toList().lastOrNull()
    }

/**
 * @param type Тип требуемого StreamDto
 * @param urlPatterns форматы, которые ищутся в URL, если вариант нужного типа не найден.
 * Например, `m3u8` = `hls`
 * @param exceptStandardAndResolution при значении true сначала ищется вариант без Standard и Resolution.
 */
internal fun List<PlayerItemVariant>.find(
    type: PlayerItemVariant.Type?,
    urlPatterns: List<String> = emptyList(),
    exceptStandardAndResolution: Boolean? = null,
) = find {
    // When exceptStandardAndResolution is true, the first pass takes only variants of the type
    // with neither standard nor resolution.
    it.type == type && !(exceptStandardAndResolution == true && (it.standard != null || it.resolution != null))
} ?: find {
    // Then any variant of the type, then one whose trimmed URL contains a pattern, ignoring
    // case.
    it.type == type
} ?: find { variant ->
    urlPatterns.any { pattern ->
        variant.url?.trim()?.contains(pattern, true) == true
    }
} ?: find {
    // Last resorts are the first non-CUSTOM variant, then the first of any kind, so the result is
    // null only for an empty list.
    it.type != PlayerItemVariant.Type.CUSTOM
} ?: firstOrNull()
