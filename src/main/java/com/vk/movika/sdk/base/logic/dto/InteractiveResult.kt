/*
 * Holds the outcome of an interactive step: the new logic state, the processor actions applied,
 * the event holders blamed, and whether the step ran automatically. Equality and hashing cover all
 * four fields, so results with the same state still differ when their commands, blames or auto
 * flag differ.
 */
package com.vk.movika.sdk.base.logic.dto

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.model.EventHolder

internal class InteractiveResult(
    val newState: GameLogicState,
    val appliedCommands: List<ProcessorAction>,
    val blames: List<EventHolder>,
    val isAuto: Boolean,
) : LogicResult(newState) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractiveResult) return false

        if (newState != other.newState) return false
        if (appliedCommands != other.appliedCommands) return false
        if (blames != other.blames) return false
        if (isAuto != other.isAuto) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31 in the same order equals checks them, so equal
     * results always hash the same.
     */
    override fun hashCode(): Int {
        var result = newState.hashCode()
        result = 31 * result + appliedCommands.hashCode()
        result = 31 * result + blames.hashCode()
        result = 31 * result + isAuto.hashCode()
        return result
    }

    override fun toString(): String {
        return "Interactive(newState=$newState, appliedCommands=$appliedCommands, blames=$blames, isAuto=$isAuto)"
    }
}
