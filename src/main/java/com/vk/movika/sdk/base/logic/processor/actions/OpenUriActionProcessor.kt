/*
 * Handles an open-URI action by entering the triggering holder in history and passing the action's
 * uri on in an IdAction, with no stop or branch action.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.IdAction
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessorKt.enterHolder
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.OpenURIAction

class OpenUriActionProcessor(
    private val historyResolver: HistoryProcessor
) : BaseActionProcessor(OpenURIAction::class) {

    override fun createActions(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean
    ): List<ProcessorAction> {
        action as OpenURIAction
        // If enterHolder returns null, HistoryAction is dropped and only the IdAction remains.
        // Otherwise the history action comes first in the list.
        val history = enterHolder(historyResolver, state.history, holder)
        return listOfNotNull(
            history?.let { HistoryAction(it) },
            IdAction(action.uri)
        )
    }

}
