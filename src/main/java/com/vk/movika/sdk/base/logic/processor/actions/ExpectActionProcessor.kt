/*
 * Answers an expect action with a single EmptyAction, producing no history, branch or tag changes.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.EmptyAction
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.ExpectAction
import com.vk.movika.sdk.base.model.Manifest

class ExpectActionProcessor : BaseActionProcessor(ExpectAction::class) {

    override fun createActions(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean
    ): List<ProcessorAction> {
        // This cast only confirms the type. A mismatch throws ClassCastException, which the base
        // class logs and turns into an empty list.
        action as ExpectAction
        return listOf(EmptyAction.INSTANCE)
    }

}
