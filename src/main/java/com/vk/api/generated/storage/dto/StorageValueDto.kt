package com.vk.api.generated.storage.dto

import com.google.gson.annotations.SerializedName

/**
 * One stored variable of storage.get: its key and value.
 */
data class StorageValueDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
