/*
 * Value object pairing two tab positions, with equality, hashing and text output all based on both
 * fields.
 */
package com.vk.clips.config.viewers.api.experiments.models

class TabsPositionConfig(
    val myPosition: Position,
    val originalPosition: Position
) {
    companion object {}

    enum class Position {
        FIRST, FOURTH, NONE
    }

    /**
     * Two configs are equal only when both positions match, so hashCode must combine exactly these
     * two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabsPositionConfig) return false
        if (myPosition != other.myPosition) return false
        if (originalPosition != other.originalPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = myPosition.hashCode()
        // Mixes the fields with the multiplier 31, so swapping the two positions generally changes
        // the hash.
        result = 31 * result + originalPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabsPositionConfig(myTabPosition=$myPosition, originalsTabPosition=$originalPosition)"
    }
}
