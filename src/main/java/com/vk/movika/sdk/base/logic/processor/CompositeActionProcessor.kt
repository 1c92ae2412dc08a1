/*
 * Sends each action to the processor registered for its runtime class and returns that processor's
 * list. When no processor is registered, it logs an error and returns an empty list.
 */
package com.vk.movika.sdk.base.logic.processor

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.utils.logE
import kotlin.reflect.KClass

class CompositeActionProcessor(
    private val processors: Map<KClass<out Action>, ActionProcessor>
): ActionProcessor {

    override fun processAction(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        current: Boolean,
    ): List<ProcessorAction> {
        // The lookup uses the exact runtime class of the action. A subclass of a registered action
        // type finds no processor unless it is registered itself.
        val actionProcessor = processors[action::class]

        return actionProcessor?.processAction(state, action, holder, manifest, current) as List<ProcessorAction>? ?: run {
            logE("CompositeActionProcessor") {
                "Can not find processor for action type ${action::class.simpleName}"
            }
            emptyList()
        }
    }

    companion object
}
