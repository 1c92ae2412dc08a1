/*
 * Moshi model of a managed channel: channelUrl required, accessRole defaults to empty, owner and
 * willBeDeletedAt to null; annotations target the backing fields.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManagedChannelDto(
    @field:Json(name = "accessRole")
    val accessRole: String = "",
    @field:Json(name = "channelUrl")
    val channelUrl: String,
    @field:Json(name = "owner")
    val owner: OwnerDto? = null,
    @field:Json(name = "willBeDeletedAt")
    val willBeDeletedAt: Long? = null
)
