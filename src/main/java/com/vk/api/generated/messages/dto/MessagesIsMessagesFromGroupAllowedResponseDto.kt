package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * The answer of messages.isMessagesFromGroupAllowed: whether the community may write to the user,
 * and the intents and subscriptions that are allowed.
 */
data class MessagesIsMessagesFromGroupAllowedResponseDto(
    @SerializedName("is_allowed")
    val isAllowed: BaseBoolIntDto,
    @SerializedName("intents")
    val intents: List<String>? = null,
    @SerializedName("subscribe_ids")
    val subscribeIds: List<Int>? = null,
)
