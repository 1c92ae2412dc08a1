package com.vk.api.generated.accountVerification.dto

/**
 * The provider argument of an account verification call; sent by value.
 */
enum class AccountVerificationCreateLinkProviderDto(val value: String) {
    ;
}
