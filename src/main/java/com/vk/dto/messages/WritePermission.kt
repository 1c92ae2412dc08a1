/*
 * Lists whether writing is allowed, as ENABLED with code 0 or one of thirteen DISABLED reasons
 * with codes 1 to 13.
 */
package com.vk.dto.messages

enum class WritePermission constructor(private val id: Int) {
    ENABLED(0),
    DISABLED_UNKNOWN(1),
    DISABLED_SENDER_FORBIDDEN(2),
    DISABLED_RECEIVER_PRIVACY_SETTINGS(3),
    DISABLED_RECEIVER_PERMISSION_REQUIRED(4),
    DISABLED_RECEIVER_ACCESS_DENIED(5),
    DISABLED_RECEIVER_MSG_NOT_ENABLED(6),
    DISABLED_RECEIVER_DELETED(7),
    DISABLED_SENDER_KICKED(8),
    DISABLED_SENDER_LEFT(9),
    DISABLED_CHANNEL(10),
    DISABLED_COMMUNITY_CHAT(11),
    DISABLED_UNAVAILABLE(12),
    DISABLED_DONUT_EXPIRED(13);

    /**
     * Empty companion, which extension functions can attach to.
     */
    companion object
}
