/*
 * Boolean flags stored as one JSON object and as an Android Parcelable; when a key is absent from
 * the JSON, the adapter uses the defaults declared here.
 */
package ru.sollevel.user.models.domain

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FrontendFlags(
    @Json(name = "canViewAdultContent")
    val canViewAdultContent: Boolean = false,
    @Json(name = "isVKLinkPopupShowed")
    val isVKLinkPopupShowed: Boolean? = null,
    @Json(name = "hideAdditionalVotePaidWarning")
    val hideAdditionalVotePaidWarning: Boolean = false
) : Parcelable
