/*
 * Serializable control model with layout, events and optional props; any two controls with equal
 * ids are treated as the same in sets and maps.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
data class Control(
    val id: String,
    val parentId: String? = null,
    val type: String,
    val label: String = "",
    val layoutParams: LayoutParams?,
    val selfEvents: List<Event>,
    val props: String? = null,
) : EventHolder {

    /**
     * Exposes selfEvents unchanged under the name events.
     */
    val events: List<Event>
        get() = selfEvents

    // Identity is defined by id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Control
        return id == other.id
    }

    override fun hashCode(): Int {
        // Hashes only id, keeping hashCode consistent with the id-only equals.
        return id.hashCode()
    }
}
