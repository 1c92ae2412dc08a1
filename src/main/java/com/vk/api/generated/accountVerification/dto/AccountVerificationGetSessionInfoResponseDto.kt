package com.vk.api.generated.accountVerification.dto

/**
 * The answer of accountVerification.getSessionInfo. The built callers read none of its fields, so
 * it declares none.
 */
class AccountVerificationGetSessionInfoResponseDto
