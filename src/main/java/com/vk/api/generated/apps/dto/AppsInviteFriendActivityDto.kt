package com.vk.api.generated.apps.dto

/**
 * The activity an invite is sent for; sent by value.
 */
enum class AppsInviteFriendActivityDto(val value: String) {
    ;
}
