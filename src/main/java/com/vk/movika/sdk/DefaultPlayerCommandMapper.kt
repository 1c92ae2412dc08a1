/*
 * Dispatches on the runtime type of the event. Each recognised type yields a fixed list of zero,
 * one or two commands, built from the event's own fields or from the given state, and any other
 * event yields an empty list. The actions list is read only for timeout and invocation events,
 * where it is filtered into effects.
 */
package com.vk.movika.sdk

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.ChapterJumpEvent
import com.vk.movika.sdk.base.logic.dto.EventBindEvent
import com.vk.movika.sdk.base.logic.dto.EventTimeOutEvent
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.logic.dto.PauseEvent
import com.vk.movika.sdk.base.logic.dto.PlayEvent
import com.vk.movika.sdk.base.logic.dto.SeekEvent
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartEvent
import com.vk.movika.sdk.base.logic.dto.SwitchChapterEvent
import com.vk.movika.sdk.base.logic.dto.UpdateTimeEvent
import com.vk.movika.sdk.base.logic.processor.BranchAction
import com.vk.movika.sdk.base.logic.processor.IdAction
import com.vk.movika.sdk.base.logic.processor.ProcessorAction

/**
 * Turns an event, with the logic state it led to and the processor actions, into the commands
 * UiReducer folds into the render state.
 */
internal class DefaultPlayerCommandMapper {

    /**
     * Branches are checked in order and the first matching type wins. A start event gives two
     * commands, the state change first, with pause taken as false when there is no presenter
     * state. A chapter jump or a step back to the previous chapter gives an empty list when the
     * state has no next chapter.
     */
    fun map(event: LogicEvent, state: GameLogicState, actions: List<ProcessorAction>): List<PlayerCommand> =
        when (event) {
            is StartGameEvent -> listOf(
                EmptyStateChange(state),
                UiInteractionResult(event.presenterState?.isPause ?: false, state.time),
            )
            is SwitchChapterEvent -> listOf(EmptyStateChange(state))
            is UpdateTimeEvent -> listOf(ProgressUpdate(state))
            is PauseEvent -> listOf(UiInteractionResult(true, event.timeMillis))
            is PlayEvent -> listOf(UiInteractionResult(false, event.positionMillis))
            is PlayAction -> listOf(UiInteractionResult(false, event.position))
            is SeekEvent -> listOf(FlagChange(state, true))
            is SeekToChapterStartEvent -> listOf(AutoplayChanged(state, true))
            is EventBindEvent -> listOf(ContainerChange(state, event.container))
            is EventTimeOutEvent, is EventInvocationAction -> listOf(ActionsStateChange(state, effectsOf(actions)))
            is ChapterJumpEvent, is SeekToPreviousChapterAction ->
                listOfNotNull(state.nextChapterId?.let(::SetTitleResultHolder))
            // The next chapter plays; with none the last chapter and the game have ended.
            is EndAllChaptersAction -> listOf(state.nextChapterId?.let(::TextChange) ?: ResumeEvent(state))
            is SetHistoryAction -> listOf(HistoryUpdated(state, event.history))
            is SetLoopAction -> listOf(SetLoopResult(event.loop))
            else -> emptyList()
        }

    /**
     * Keeps only id and branch actions: an id's value becomes a text effect, and a branch's forced
     * flag becomes a branch effect. Every other action is dropped, so an empty or unmatched list
     * gives no effects. Example: [IdAction, other, BranchAction] gives [TextEffect, BranchEffect].
     */
    private fun effectsOf(actions: List<ProcessorAction>): List<GameEffect> = actions.mapNotNull { action ->
        when (action) {
            is IdAction -> GameEffect.TextEffect(action.value)
            is BranchAction -> GameEffect.BranchEffect(action.isForced)
            else -> null
        }
    }
}
