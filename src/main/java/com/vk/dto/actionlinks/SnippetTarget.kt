/*
 * Maps snippet target strings to enum constants. fromValue compares against each constant's value
 * and returns UNKNOWN when nothing matches.
 */
package com.vk.dto.actionlinks

public enum class SnippetTarget(public val value: String) {
    DISCOVERY("discovery"), VIDEO("video"), UNKNOWN("");

    public companion object {
        public fun fromValue(value: String): SnippetTarget {
            return values().firstOrNull {
                it.value == value
            } ?: UNKNOWN
        }
    }
}
