/*
 * Thrown for an unsuccessful auth code status, and its message includes the status name. Because
 * it extends IllegalArgumentException, handlers for that type catch it as well.
 */
package com.vk.tv.features.auth.embedded.domain.exception

import com.vk.tv.domain.model.auth.TvAuthCodeStatus

data class TokenCheckingException(
    val tokenStatus: TvAuthCodeStatus,
) : IllegalArgumentException("Unsuccessful token status: ${tokenStatus.name}")
