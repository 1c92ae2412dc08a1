/*
 * Holds where the two tabs are placed, each as FIRST, FOURTH or NONE. Hand-written equals,
 * hashCode and toString over both fields give it value semantics.
 */
package com.vk.clips.viewer.api.experiments.models

/**
 * Расположения вкладок Мои клипы и Клипы автора
 */
public class TabsPositionConfig(
    public val myTabPosition: Position,
    public val originalsTabPosition: Position,
) {
    public companion object

    public enum class Position {
        FIRST,
        FOURTH,
        NONE;
    }

    /**
     * Two configs are equal only when both positions match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabsPositionConfig) return false
        if (myTabPosition != other.myTabPosition) return false
        if (originalsTabPosition != other.originalsTabPosition) return false
        return true
    }

    /**
     * hashCode combines the same two fields in the same order with factor 31, so equal configs
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = myTabPosition.hashCode()
        result = 31 * result + originalsTabPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabsPositionConfig(myTabPosition=$myTabPosition, originalsTabPosition=$originalsTabPosition)"
    }
}
