package com.vk.superapp.api.dto.restore

/** How the owner's answer to an instant restore was taken: it is the first one, or one was given before. */
enum class VkRestoreConfirmInstantResult {
    SUCCESS,
    ALREADY_CONFIRMED,
}
