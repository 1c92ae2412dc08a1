/*
 * Pairs a channel URL with an AccessRole and a ShortOwnerInfo, all required, plus an optional
 * willBeDeletedAt number that defaults to null.
 */
package ru.sollevel.user.models.domain

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ManagedChannel(
    @field:Json(name = "accessRole")
    val accessRole: AccessRole,
    @field:Json(name = "channelUrl")
    val channelUrl: String,
    @field:Json(name = "owner")
    val owner: ShortOwnerInfo,
    @field:Json(name = "willBeDeletedAt")
    val willBeDeletedAt: Long? = null
) : Parcelable
