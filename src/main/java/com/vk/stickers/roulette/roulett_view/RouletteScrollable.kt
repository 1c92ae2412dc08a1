/*
 * Declares how a roulette view is driven: its current position, scrolling, distance to a position,
 * a target position, stopping and whether it is spinning.
 */
package com.vk.stickers.roulette.roulett_view

interface RouletteScrollable {
    val currentPosition: Int
    fun scrollToPosition(position: Int)
    fun getDistance(position: Int, roundOffset: Float = 0f): Int
    fun stop()
    fun setTargetPosition(position: Int)
    fun isSpinning(): Boolean
}
