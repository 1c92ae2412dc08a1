/*
 * Gives each action processor one entry point that accepts only actions whose runtime class equals
 * the configured type, then hands them to a subclass's createActions. A subclass casts the action
 * itself. A ClassCastException from that cast is logged as a warning and gives an empty result, as
 * does any action of another class.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.ActionProcessor
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.utils.logW
import kotlin.reflect.KClass

abstract class BaseActionProcessor(
    val actionType: KClass<out Action>
) : ActionProcessor {

    abstract fun createActions(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean,
    ): List<ProcessorAction>

    override fun processAction(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean
    ): List<ProcessorAction> {
        // The classes must be exactly equal, so an instance of a subclass of actionType does not
        // match here and falls through to the empty list.
        if (action::class == actionType) try {
            return createActions(state, action, holder, manifest, isAuto)
        } catch (e: ClassCastException) {
            logW { "Wrong action type! Expected ${actionType.simpleName}, actual ${action::class.simpleName}" }
        }
        return emptyList()
    }

}
