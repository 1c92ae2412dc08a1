package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

/**
 * An interactive container of a chapter: shown from startTime (until endTime, when given), laid
 * out by its layout, with the events attached to it, its controls and the action it runs itself.
 * Identified by id, like chapters and controls.
 */
@Serializable
data class Container(
    val id: String,
    val startTime: Long,
    val type: String,
    val layout: Layout? = null,
    val endTime: Long? = null,
    val events: List<Event>? = null,
    val controls: List<Control> = emptyList(),
    val containerAction: Action? = null,
    val parentChapterId: String? = null,
) : EventHolder {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Container
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
