package com.vk.api.generated.multiaccount.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as ApiFieldName
import kotlinx.parcelize.Parcelize

/**
 * The answer of multiaccount.getRelatedUserUrls: the pages for managing the related (child)
 * profiles.
 * @param photoUrls - Pages by key and size (the "edit" ones edit a child profile)
 * @param urls - Pages by key ("add", "vkvideo_forgot_pincode", "vkvideo_recover_pincode")
 */
@Parcelize
data class MultiaccountGetRelatedUserUrlsResponseDto(
    @ApiFieldName("photo_urls")
    val photoUrls: List<MultiaccountRelatedUserSizedUrlDto>? = null,
    @ApiFieldName("urls")
    val urls: List<MultiaccountRelatedUserUrlDto>? = null,
) : Parcelable

@Parcelize
data class MultiaccountRelatedUserSizedUrlDto(
    @ApiFieldName("key")
    val key: String,
    @ApiFieldName("size")
    val size: Int? = null,
    @ApiFieldName("url")
    val url: String? = null,
) : Parcelable

@Parcelize
data class MultiaccountRelatedUserUrlDto(
    @ApiFieldName("key")
    val key: String,
    @ApiFieldName("url")
    val url: String? = null,
) : Parcelable
