/*
 * Serializable chapter model with a video id, containers, branches and optional events; two
 * chapters whose other fields differ still compare equal when their ids match.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
public data class Chapter(
    val id: String,
    val videoId: String,
    val containers: List<Container>,
    val branches: List<Branch>,
    val events: List<Event>? = emptyList(),
    val eventWrapper: EventWrapper? = null,
    val order: String? = null,
) : EventHolder {

    // Chapters are identified by their id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Chapter
        if (id != other.id) return false
        return true
    }

    /**
     * Hashing only the id keeps hashCode consistent with the id-only equals for sets and maps.
     */
    override fun hashCode(): Int = id.hashCode()
}
