/*
 * Provides a token with nullable expiry and maps timestamps to server time.
 */
package com.vk.api.internal

internal interface ServerTimeSource {
    fun getTokenWithExpiry(): Pair<String, Long?>
    fun toServerTime(timestamp : Long) : Long
}
