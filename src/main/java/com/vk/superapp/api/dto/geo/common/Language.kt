package com.vk.superapp.api.dto.geo.common

import com.google.gson.annotations.SerializedName

/**
 * The language of a geo answer's texts.
 */
enum class Language {
    @SerializedName("ru")
    RU,
}
