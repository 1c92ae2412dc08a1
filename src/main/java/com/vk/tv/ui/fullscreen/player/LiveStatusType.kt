/*
 * Maps live status names to codes; fromName ignores case and returns DELETED for unknown names.
 */
package com.vk.tv.ui.fullscreen.player

enum class LiveStatusType(val int: Int) {
    DELETED(-1),
    WAITING(1),
    STARTED(2),
    FINISHED(3),
    UPCOMING(5),
    FAILED(4),
    POSTLIVE(6);

    companion object {

        fun fromName(name: String) = values().firstOrNull { it.name == name.uppercase() } ?: DELETED
    }
}
