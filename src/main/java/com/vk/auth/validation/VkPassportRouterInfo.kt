package com.vk.auth.validation

import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkAuthMetaInfo

/**
 * Opens the passport (profile check) screen of the session [sid]; [restoreReason] is set when the
 * account has to be restored first.
 */
data class VkPassportRouterInfo(
    val sid: String,
    val restoreReason: RestoreReason?,
    val authMetaInfo: VkAuthMetaInfo,
)
