/*
 * Serializable episode with a start time, an optional end time and container ids; equality and
 * hashing use only id.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class Episode(
    val id: String,
    val containerIds: List<String>,
    val startTime: Long,
    val endTime: Long?
) {
    companion object {
        /**
         * Shared sentinel episode with no containers, spanning from 0 to Long.MAX_VALUE.
         */
        val EMPTY_EPISODE = Episode("", emptyList(), 0L, Long.MAX_VALUE)
    }

    // Identity is defined by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Episode
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
