package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName

/**
 * The answer of apps.isNotificationsAllowed.
 */
data class AppsIsNotificationsAllowedResponseDto(
    @SerializedName("is_allowed")
    val isAllowed: Boolean
)
