/*
 * Handles a continue-playback action by entering the triggering holder in history and pointing the
 * logic at the container that holds it, without choosing a branch. The container id is the
 * holder's own id for a Container and its parent's id for a Control. Other holders give no
 * container, so only history and stop are emitted.
 */
package com.vk.movika.sdk.base.logic.processor.actions

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.processor.HistoryAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.logic.processor.SetAction
import com.vk.movika.sdk.base.logic.processor.StopAction
import com.vk.movika.sdk.base.logic.processor.TagSetAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessorKt.enterHolder
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.ContinuePlaybackAction
import com.vk.movika.sdk.base.model.Control
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.utils.isInteractive

class ContinuePlaybackActionProcessor(
    private val historyResolver: HistoryProcessor,
) : BaseActionProcessor(ContinuePlaybackAction::class) {

    override fun createActions(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean
    ): List<ProcessorAction> {
        action as ContinuePlaybackAction

        val trailId = when (holder) {
            is Container -> holder.id
            is Control -> holder.parentId
            else -> null
        }
        // A trail id that the manifest does not contain also yields no container, which drops both
        // TagSetAction and SetAction.
        val container = trailId?.let(manifest::findContainerById)

        val history = enterHolder(historyResolver, state.history, holder)
        // TagSetAction is emitted only for an interactive container, while SetAction is emitted
        // for any container that was found.
        return listOfNotNull(
            history?.let { HistoryAction(it) },
            StopAction.INSTANCE,
            container
                ?.takeIf { it.isInteractive }
                ?.let { TagSetAction(setOf(it.id)) },
            container?.let {
                SetAction(setOfNotNull(it.id))
            }
        )
    }

}
