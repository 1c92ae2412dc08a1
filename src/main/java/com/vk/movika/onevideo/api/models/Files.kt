package com.vk.movika.onevideo.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stream links of a video item: the separate-track DASH manifest that VkVariantsResolver plays.
 */
@Serializable
internal data class Files(
    @SerialName("dash_sep") var dashSep: String? = null,
)
