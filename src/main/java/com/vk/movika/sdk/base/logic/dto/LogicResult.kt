/*
 * Base for logic results that carry a GameLogicState. Two results are equal only when their
 * runtime classes match and their states are equal.
 */
package com.vk.movika.sdk.base.logic.dto

import com.vk.movika.sdk.base.logic.GameLogicState

internal abstract class LogicResult(
    val state: GameLogicState,
) : CommandBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check keeps different subclasses unequal
        // even when their states are equal.
        if (other == null || javaClass != other.javaClass) return false
        other as LogicResult

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
