package com.vk.api.generated.multiaccount.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The answer of multiaccount.getRelatedUserUrls: the pages for managing the related (child)
 * profiles.
 * @param photoUrls - Pages by key and size (the "edit" ones edit a child profile)
 * @param urls - Pages by key ("add", "vkvideo_forgot_pincode", "vkvideo_recover_pincode")
 */
@Parcelize
data class MultiaccountGetRelatedUserUrlsResponseDto(
    @SerializedName("photo_urls")
    val photoUrls: List<MultiaccountRelatedUserSizedUrlDto>? = null,
    @SerializedName("urls")
    val urls: List<MultiaccountRelatedUserUrlDto>? = null,
) : Parcelable

@Parcelize
data class MultiaccountRelatedUserSizedUrlDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("size")
    val size: Int? = null,
    @SerializedName("url")
    val url: String? = null,
) : Parcelable

@Parcelize
data class MultiaccountRelatedUserUrlDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String? = null,
) : Parcelable
