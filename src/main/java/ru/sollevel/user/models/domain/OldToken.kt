/*
 * Holds an access token, a refresh token and a LocalDateTime expiry, all required; the class is
 * Parcelable and mapped to JSON through Moshi.
 */
package ru.sollevel.user.models.domain

import android.os.Parcelable
import androidx.media3.common.util.UnstableApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

@Parcelize
@UnstableApi
@JsonClass(generateAdapter = true)
data class OldToken(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "refreshToken")
    val refreshToken: String,
    @Json(name = "validUntil")
    val validUntil: LocalDateTime
) : Parcelable
