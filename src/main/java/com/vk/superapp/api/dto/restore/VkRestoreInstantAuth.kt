package com.vk.superapp.api.dto.restore

/**
 * A sign-in that waits for the account owner to confirm it (an instant restore): who asks
 * ([name], [id], [avatar]), where the request came from ([requestWas], [ip]), how long ago
 * ([time], seconds) and where the confirmation stands ([status]).
 */
class VkRestoreInstantAuth(
    val name: String?,
    val id: Long,
    val avatar: String?,
    val status: Status,
    val requestWas: String?,
    val ip: String?,
    val time: Int?,
) {
    enum class Status {
        WAIT_CONFIRMATION,
        ALREADY_ALLOWED,
        ALREADY_DENIED,
    }
}
