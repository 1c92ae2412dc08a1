/*
 * Lists three ad placements. parse matches a name ignoring case, and any unmatched string yields
 * PREROLL.
 */
package com.vk.dto.common

enum class AdSection {
    PREROLL,
    MIDROLL,
    POSTROLL;

    companion object {
        fun parse(value: String): AdSection {
            return values()
                .firstOrNull { it.name.uppercase() == value.uppercase() }
                ?: PREROLL
        }
    }
}
