/*
 * Playback speed options, each pairing an int id with a multiplier.
 */
package com.vk.audiomsg.player

enum class Speed(private val id: Int, val value: Float) {
    X1(1, 1f),
    X1_5(2, 1.5f),
    X2(3, 2f);

    companion object
}
