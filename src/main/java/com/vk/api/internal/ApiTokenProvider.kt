/*
 * Returns a token paired with a Long, and derives a Long from an attempt count.
 */
package com.vk.api.internal

interface ApiTokenProvider {
    fun computeExpiry(attempt: Long): Long
    fun getTokenWithExpiry(): Pair<String, Long>
}
