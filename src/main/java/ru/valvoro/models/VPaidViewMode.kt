/*
 * Pairs each view mode with its lowercase string form.
 */
package ru.valvoro.models

enum class VPaidViewMode(
    val value: String
) {
    NORMAL("normal"),
    THUMBNAIL("thumbnail"),
    FULLSCREEN("fullscreen");
}
