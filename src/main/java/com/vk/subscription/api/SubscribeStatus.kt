package com.vk.subscription.api

/**
 * Membership of the user in a community, as the subscription requests report it; [value] is the
 * number sent with the group status broadcast.
 */
enum class SubscribeStatus(val value: Int) {
    MEMBER_STATUS_NOT_MEMBER(0),
    MEMBER_STATUS_MEMBER(1);

    companion object {
        @JvmStatic
        fun isSubscribed(status: SubscribeStatus): Boolean = status == MEMBER_STATUS_MEMBER
    }
}
