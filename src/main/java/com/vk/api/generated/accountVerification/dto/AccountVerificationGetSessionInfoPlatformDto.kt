package com.vk.api.generated.accountVerification.dto

/**
 * The platform argument of an account verification call; sent by value.
 */
enum class AccountVerificationGetSessionInfoPlatformDto(val value: String) {
    ;
}
