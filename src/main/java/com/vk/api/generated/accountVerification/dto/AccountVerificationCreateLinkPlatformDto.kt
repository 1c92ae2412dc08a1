package com.vk.api.generated.accountVerification.dto

/**
 * The platform argument of an account verification call; sent by value.
 */
enum class AccountVerificationCreateLinkPlatformDto(val value: String) {
    ;
}
