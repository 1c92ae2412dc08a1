/*
 * Moves the game logic state on by one event at a time and pairs the new state with the processor
 * actions that event produced. process chooses the work by event type: most events copy the state
 * with one field changed and produce no actions. Container timeouts and event invocations instead
 * run a manifest Action through the composite processor, then fold the resulting actions back into
 * the state with reduce. The HistoryProcessor is shared by the branch processors and by start and
 * enterChapter, which build the playback history and move it to each chapter entered.
 */
package com.vk.movika.sdk

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.ChapterJumpEvent
import com.vk.movika.sdk.base.logic.dto.EventBindEvent
import com.vk.movika.sdk.base.logic.dto.EventTimeOutEvent
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.logic.dto.SeekEvent
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartEvent
import com.vk.movika.sdk.base.logic.dto.SwitchChapterEvent
import com.vk.movika.sdk.base.logic.dto.UpdateTimeEvent
import com.vk.movika.sdk.base.logic.processor.BranchAction
import com.vk.movika.sdk.base.logic.processor.CompositeActionProcessor
import com.vk.movika.sdk.base.logic.processor.HistoryAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.ProcessorAction
import com.vk.movika.sdk.base.logic.processor.SetAction
import com.vk.movika.sdk.base.logic.processor.StopAction
import com.vk.movika.sdk.base.logic.processor.TagSetAction
import com.vk.movika.sdk.base.logic.processor.TagsAction
import com.vk.movika.sdk.base.logic.processor.actions.ContinuePlaybackActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.ExpectActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.OpenUriActionProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetMaxWeightBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetMinWeightBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetNextBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetRandomBranchProcessor
import com.vk.movika.sdk.base.logic.processor.actions.SetWeightlessRandomBranchProcessor
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.ContinuePlaybackAction
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.ExpectAction
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.OpenURIAction
import com.vk.movika.sdk.base.model.SetMaxWeightBranchAction
import com.vk.movika.sdk.base.model.SetMinWeightBranchAction
import com.vk.movika.sdk.base.model.SetNextBranchAction
import com.vk.movika.sdk.base.model.SetRandomBranchAction
import com.vk.movika.sdk.base.model.SetWeightlessRandomBranchAction
import com.vk.movika.sdk.utils.ManifestUtilsKt
import kotlin.random.Random

/**
 * The game logic of the player: moves the logic state on for each event and returns it with the
 * processor actions that the manifest's actions produced (branch choices, history, uris).
 * legacyProcessing asks for the logic of manifests before 3.3 (GameLogicInteractor), which is not
 * joined here yet, so the flag has no effect.
 */
internal class GameLogicProcessor(
    private val processor: HistoryProcessor,
    random: Random,
    @Suppress("UNUSED_PARAMETER") legacyProcessing: Boolean,
) {
    /**
     * Dispatch table from action class to its processor. Every branch processor gets the shared
     * HistoryProcessor, and the two random ones also get the injected Random, so one Random seed
     * gives the same branch choices for the same events.
     */
    private val actionProcessor = CompositeActionProcessor(
        mapOf(
            SetNextBranchAction::class to SetNextBranchProcessor(processor, false),
            SetMaxWeightBranchAction::class to SetMaxWeightBranchProcessor(processor, false),
            SetMinWeightBranchAction::class to SetMinWeightBranchProcessor(processor, false),
            SetRandomBranchAction::class to SetRandomBranchProcessor(random, processor, false),
            SetWeightlessRandomBranchAction::class to
                SetWeightlessRandomBranchProcessor(random, processor, false),
            OpenURIAction::class to OpenUriActionProcessor(processor),
            ContinuePlaybackAction::class to ContinuePlaybackActionProcessor(processor),
            ExpectAction::class to ExpectActionProcessor(),
        )
    )

    /**
     * Only the timeout and invocation events return actions, and every other event returns an
     * empty list. An event type not listed leaves the state as it is. A bind removes the container
     * id and adds it back, so the id is never listed twice and ends up last: binding a in [a, b]
     * gives [b, a].
     */
    fun process(
        state: GameLogicState,
        event: LogicEvent,
        manifest: Manifest,
    ): Pair<GameLogicState, List<ProcessorAction>> = when (event) {
        is StartGameEvent -> start(event, manifest) to emptyList()
        is SwitchChapterEvent -> enterChapter(state, event.toChapter, manifest) to emptyList()
        is UpdateTimeEvent -> state.copy(time = event.time) to emptyList()
        // CoreInteractivePlayer sends the position it leaves first and the target second; containers
        // are bound again from the target by the player's time points.
        is SeekEvent -> state.copy(time = event.duration, containerIds = emptyList()) to emptyList()
        is SeekToChapterStartEvent -> state.copy(time = 0L, containerIds = emptyList()) to emptyList()
        is EventBindEvent -> state.copy(containerIds = state.containerIds - event.container.id + event.container.id) to emptyList()
        is EventTimeOutEvent -> event.container.let { container ->
            val actions = container.containerAction?.let { apply(state, it, container, manifest, true) }
                ?: listOf(SetAction(setOf(container.id)))
            // With no containerAction, the timeout yields only a SetAction of the container's own
            // id, which reduce removes from the shown container ids. The actions are also returned
            // so the caller can map them to commands.
            reduce(state, actions) to actions
        }
        is EventInvocationAction -> event.invocation.let { invocation ->
            val holder: EventHolder = invocation.blame ?: invocation.container
            // When the invocation has a blamed holder, it is handed to the processors in place of
            // the container. isAuto is false here, where the timeout path passes true.
            val actions = apply(state, invocation.event.action, holder, manifest, false)
            reduce(state, actions) to actions
        }
        is ChapterJumpEvent -> state.copy(nextChapterId = event.chapterId) to emptyList()
        is SeekToPreviousChapterAction -> {
            val played = state.history?.chapterPlaybackHistory.orEmpty()
            // The previous chapter is the second-to-last entry: for [c1, c2, c3] it is c2. With
            // one entry or none the index is -1 or -2, getOrNull gives null, and the state is
            // returned unchanged.
            val previous = played.getOrNull(played.size - 2)?.chapterId
            (previous?.let { state.copy(nextChapterId = it) } ?: state) to emptyList()
        }
        // The queue ran out: the chosen chapter, else the chapter's default branch, else the end.
        is EndAllChaptersAction -> (state.nextChapterId?.let { state }
            ?: state.copy(nextChapterId = defaultNextChapterId(event.chapter))) to emptyList()
        is SetHistoryAction -> state.copy(history = event.history) to emptyList()
        else -> state to emptyList()
    }

    /**
     * Runs one Action through the dispatch table. The result is cast unchecked to the processor
     * action list that reduce and the caller expect.
     */
    private fun apply(
        state: GameLogicState,
        action: Action,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean,
    ): List<ProcessorAction> =
        @Suppress("UNCHECKED_CAST")
        (actionProcessor.processAction(state, action, holder, manifest, isAuto) as List<ProcessorAction>)

    /**
     * Ended and stopped containers leave the shown ones, a chosen branch becomes the next chapter.
     */
    private fun reduce(state: GameLogicState, actions: List<ProcessorAction>): GameLogicState =
        actions.fold(state) { acc, action ->
            when (action) {
                is HistoryAction -> acc.copy(history = action.history)
                is TagsAction -> acc.copy(pendingContainerIds = action.tags.map { it.toString() })
                is TagSetAction -> acc.copy(containerIds = acc.containerIds - action.events.map { it.toString() }.toSet())
                is SetAction -> acc.copy(containerIds = acc.containerIds - action.ids.map { it.toString() }.toSet())
                is StopAction -> acc.copy(awaitingInput = false)
                is BranchAction -> acc.copy(nextChapterId = action.branch.chapterId)
                else -> acc
            }
        }

    private fun start(event: StartGameEvent, manifest: Manifest): GameLogicState {
        // Presenter state saved by an earlier session, when the event carries one; its chapter and
        // time come first.
        val saved = event.presenterState?.initGameLogicState
        // The start chapter is the saved chapter, else the last chapter of the given history, else
        // the manifest's init chapter. Each candidate is kept only if the manifest still has that
        // chapter, so a stale id falls through to the next one.
        val chapterId = saved?.chapterId?.takeIf { manifest.findChapterById(it) != null }
            ?: event.history?.chapterPlaybackHistory?.lastOrNull()?.chapterId
                ?.takeIf { manifest.findChapterById(it) != null }
            ?: manifest.initChapter.id
        // A saved history is kept up to the chapter resumed at; the event's session becomes current.
        val played = event.history?.let { processor.startSession(manifest, it, chapterId, false, false) }
            ?.takeIf { it.chapterPlaybackHistory.lastOrNull()?.chapterId == chapterId }
            ?: processor.navigateTo(event.history ?: processor.createHistory(manifest), chapterId)
        // The history, already positioned on chapterId, is moved on to the event's sessionId
        // before it goes into the state.
        val history = processor.forwardSession(played, event.sessionId)
        val chapter = manifest.findChapterById(chapterId) ?: manifest.initChapter
        // Time resumes at the saved position, or 0 when there is no saved state. initialChapterId
        // and chapterId both start as the chosen chapter.
        return GameLogicState(
            initialChapterId = chapterId,
            chapterId = chapterId,
            nextChapterId = defaultNextChapterId(chapter),
            history = history,
            time = saved?.time ?: 0L,
        )
    }

    /**
     * Resets everything tied to the chapter being left: shown and pending containers become empty,
     * the waiting flag false and time 0, and nextChapterId becomes the new chapter's default
     * branch. The history is moved to the new chapter, and is first created from the manifest when
     * the state has none.
     */
    private fun enterChapter(state: GameLogicState, chapter: Chapter?, manifest: Manifest): GameLogicState {
        // A null chapter leaves the state untouched.
        chapter ?: return state
        return state.copy(
            chapterId = chapter.id,
            containerIds = emptyList(),
            pendingContainerIds = emptyList(),
            nextChapterId = defaultNextChapterId(chapter),
            awaitingInput = false,
            history = state.history?.let { processor.navigateTo(it, chapter.id) }
                ?: processor.navigateTo(processor.createHistory(manifest), chapter.id),
            time = 0L,
        )
    }

    /**
     * Null for a chapter without branches, so defaultBranch is only called on a chapter that has
     * at least one. Otherwise this is the default branch's target chapter id.
     */
    private fun defaultNextChapterId(chapter: Chapter): String? =
        chapter.branches.takeIf { it.isNotEmpty() }?.let { ManifestUtilsKt.defaultBranch(chapter).chapterId }
}
