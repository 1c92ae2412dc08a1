package ru.galvivex.core.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Authorization info for TV
 *
 * @property deviceCode device code for device linkage
 * @property verificationUri verification uri
 * @property expiresIn expiring time for [deviceCode]
 * @property userCode user code for linkage
 * @property verificationUriComplete verification uri for directly linkage
 */
@JsonClass(generateAdapter = true)
data class TvAuthInfo(
    @Json(name = "device_code")
    val deviceCode: String,
    @Json(name = "verification_uri")
    val verificationUri: String,
    @Json(name = "expires_in")
    val expiresIn: Long,
    @Json(name = "user_code")
    val userCode: String,
    @Json(name = "verification_uri_complete")
    val verificationUriComplete: String,
)
