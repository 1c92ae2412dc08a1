/*
 * Value command describing playback: paused or not, an optional time, and whether containers are
 * locked, with field-based data-class equality.
 */
package com.vk.movika.sdk.base.logic.dto

internal data class PlaybackState(
    val isPause: Boolean,
    val time: Long?,
    val isContainersLocked: Boolean,
) : ValueCommand() {

    override fun toString(): String {
        return "Playback(isPause=$isPause, time=$time, isContainersLocked=$isContainersLocked)"
    }
}
