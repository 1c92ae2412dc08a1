package com.vk.api.generated.email.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer to creating a mailbox: whether it was created, why not, and names to try instead.
 */
data class EmailCreationResponseDto(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("suggestions")
    val suggestions: List<String>? = null,
)
