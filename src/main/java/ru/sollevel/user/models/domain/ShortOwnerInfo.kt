/*
 * Owner nickname and avatar URL, both required; stored as the owner object nested inside
 * ManagedChannel.
 */
package ru.sollevel.user.models.domain

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ShortOwnerInfo(
    @Json(name = "nick")
    val nick: String,
    @Json(name = "avatarUrl")
    val avatarUrl: String
) : Parcelable
