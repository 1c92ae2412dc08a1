/*
 * Models the "openURI" action: a URI to open plus an optional detach flag that stays null when
 * absent.
 */
package com.vk.movika.sdk.base.data.dto.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("openURI")
internal data class OpenURIActionDto(
    val args: ArgsDto
) : ActionDto {
    @Serializable
    internal data class ArgsDto(
        val uri: String,
        val isDetachContainer: Boolean? = null
    )
}
