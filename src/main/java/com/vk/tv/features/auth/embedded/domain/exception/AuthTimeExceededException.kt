/*
 * Exception that carries the timeout value and embeds it in its message.
 */
package com.vk.tv.features.auth.embedded.domain.exception

data class AuthTimeExceededException(
    val timeout: Long,
) : Exception("Auth exceeded $timeout")
