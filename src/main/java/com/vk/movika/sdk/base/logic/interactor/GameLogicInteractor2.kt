/*
 * Reduces a GameLogicState plus one LogicCommand, checked against a Manifest, into a LogicResult
 * that carries the next state. resolve is the single entry point and branches on the command kind.
 * Interactive invocations and suspense events go through applyActions, which asks the
 * CompositeActionProcessor for processor actions and folds them into a copied state.
 * resolveSuspense chooses which showing containers answer a timeout, findAutoBranchChapterId
 * precomputes a branch that needs no user input, and resetToChapter clears the per-chapter fields.
 * State is never mutated in place, and every history change goes through the HistoryProcessor.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.DefaultLogicMarker
import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.ChapterJumpCommand
import com.vk.movika.sdk.base.logic.dto.ConditionalCallbackCommand
import com.vk.movika.sdk.base.logic.dto.ContainerBindCommand
import com.vk.movika.sdk.base.logic.dto.ContainerStateCommand
import com.vk.movika.sdk.base.logic.dto.ContainerTimeoutCommand
import com.vk.movika.sdk.base.logic.dto.EnabledStateCommand
import com.vk.movika.sdk.base.logic.dto.EndAllChaptersCommand
import com.vk.movika.sdk.base.logic.dto.HistoryStateCommand
import com.vk.movika.sdk.base.logic.dto.IdleStateCommand
import com.vk.movika.sdk.base.logic.dto.InitCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveResult
import com.vk.movika.sdk.base.logic.dto.InteractiveResultUtils
import com.vk.movika.sdk.base.logic.dto.LogicCommand
import com.vk.movika.sdk.base.logic.dto.LogicResult
import com.vk.movika.sdk.base.logic.dto.ReadyStateCommand
import com.vk.movika.sdk.base.logic.dto.SeekCommand
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartCommand
import com.vk.movika.sdk.base.logic.dto.SeekToPreviousChapterCommand
import com.vk.movika.sdk.base.logic.dto.SetHistoryCommand
import com.vk.movika.sdk.base.logic.dto.StartStateCommand
import com.vk.movika.sdk.base.logic.dto.StatefulTextCommand
import com.vk.movika.sdk.base.logic.dto.StatefulValueCommand
import com.vk.movika.sdk.base.logic.dto.SwitchChapterCommand
import com.vk.movika.sdk.base.logic.dto.TagStateCommand
import com.vk.movika.sdk.base.logic.dto.UpdateTimeCommand
import com.vk.movika.sdk.base.logic.dto.VisibleStateCommand
import com.vk.movika.sdk.base.logic.processor.BranchAction
import com.vk.movika.sdk.base.logic.processor.CompositeActionProcessor
import com.vk.movika.sdk.base.logic.processor.ContinueAction
import com.vk.movika.sdk.base.logic.processor.DeactivateContainerIdsAction
import com.vk.movika.sdk.base.logic.processor.EndAction
import com.vk.movika.sdk.base.logic.processor.HistoryAction
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.NoopAction
import com.vk.movika.sdk.base.logic.processor.UpdateActiveContainerIdsAction
import com.vk.movika.sdk.base.logic.processor.UpdateContainerIdsAction
import com.vk.movika.sdk.base.logic.processor.applyHistoryAction
import com.vk.movika.sdk.base.logic.processor.historyWithChapter
import com.vk.movika.sdk.base.logic.processor.resetHistory
import com.vk.movika.sdk.base.model.Action
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.EventHolder
import com.vk.movika.sdk.base.model.ExpectAction
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.isEnd
import com.vk.movika.sdk.base.model.onSuspenseEvent
import com.vk.movika.sdk.base.utils.interactiveContainers
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.base.utils.showingInteractiveContainers
import com.vk.movika.sdk.utils.defaultBranch
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.logW
import com.vk.movika.sdk.utils.mapToSet
import kotlin.random.Random

/**
 * autoAdvance only matters when leaving an end chapter in SwitchChapterCommand. allowSuspense lets
 * a chapter's suspense event pick the auto branch. random orders tied containers in
 * resolveSuspense. BaseInteractor members are forwarded to delegate.
 */
internal class GameLogicInteractor2(
    private val autoAdvance: Boolean,
    private val historyProcessor: HistoryProcessor,
    private val actionProcessor: CompositeActionProcessor,
    private val listener: DefaultLogicMarker,
    private val random: Random,
    private val delegate: ContainerInteractor,
    private val allowSuspense: Boolean,
) : LogicInteractor, BaseInteractor by delegate {

    /**
     * Each branch yields a result or null, and any null is replaced by the trailing
     * ConditionalCallbackCommand. So binding an ended container, switching to an unknown chapter,
     * or seeking back without history all end in that "Can't handle" callback.
     */
    override fun resolve(state: GameLogicState, command: LogicCommand, manifest: Manifest): LogicResult {
        logD(TAG) { "Reduce state $command" }

        return when (command) {
            is InteractiveCommand -> {
                logD(TAG) { "Process interactive" }

                val container = command.invocation.container
                // The manifest lookup only checks that the id exists; the actions are then applied
                // with the invocation's own container as the holder.
                val actualContainer = manifest.findContainerById(container.id)
                if (actualContainer == null) {
                    ConditionalCallbackCommand(state, true) {
                        "Container with id ${container.id} not found in manifest"
                    }
                } else {
                    applyActions(
                        state = state,
                        action = command.invocation.event.action,
                        holder = container,
                        manifest = manifest,
                        isAuto = command.invocation.isAuto,
                    )
                }
            }

            is InitCommand -> {
                // Without a saved state, a fresh state starting at the manifest's init chapter is
                // built, so chapterId is null and the next line falls back to the init chapter.
                val initial = command.state ?: GameLogicState(initChapterId = manifest.initChapter.id)
                val sessionId = initial.chapterId ?: manifest.initChapter.id
                // The session counts as changed only when the command names a session that differs
                // from the saved chapter. For example, saved chapter "a" with sessionId "b"
                // discards the saved time, suspension and nextChapterId; a null sessionId keeps
                // them.
                val sessionChanged = command.sessionId != null && command.sessionId != sessionId
                val resolvedSessionId = command.sessionId ?: sessionId
                // An id missing from the manifest falls back to the first chapter in the list.
                val currentChapter = manifest.findChapterById(resolvedSessionId) ?: manifest.chapters.first()
                // History precedence is the command's history, then the saved one, then a new
                // history from the manifest.
                val item = command.history ?: initial.history ?: historyProcessor.createHistory(manifest)
                // Saved showing and ended ids are intersected with this chapter's containers, so
                // ids from another chapter are dropped.
                val chapterContainerIds = currentChapter.containers.mapToSet { it.id }
                // The saved branch is reused unless the session changed. If it is null, it is
                // recomputed for the current chapter.
                val nextChapterId = initial.nextChapterId
                    .takeUnless { sessionChanged }
                    ?: findAutoBranchChapterId(manifest, initial, currentChapter)
                val history = historyProcessor.applyHistoryAction(
                    item,
                    ApplyActionToProcessor(command, resolvedSessionId)
                )
                logD(TAG) { "Process $command as new state" }
                StartStateCommand(
                    initial.copy(
                        initChapterId = manifest.initChapter.id,
                        chapterId = currentChapter.id,
                        showingContainerIds = initial.showingContainerIds.intersect(chapterContainerIds).toList(),
                        endedContainerIds = initial.endedContainerIds.intersect(chapterContainerIds).toList(),
                        nextChapterId = nextChapterId,
                        time = initial.time.takeUnless { sessionChanged } ?: 0L,
                        isSuspended = !sessionChanged && initial.isSuspended,
                        history = history,
                    ),
                )
            }

            is ContainerBindCommand -> {
                // An ended container is never shown again. A bind also clears suspension, so
                // playback resumes once a container appears.
                val id = command.container.id
                if (id !in state.endedContainerIds) {
                    logD(TAG) { "Bind and attach $id" }
                    ContainerStateCommand(
                        state = state.copy(
                            showingContainerIds = state.showingContainerIds + id,
                            isSuspended = false,
                        ),
                        snapshot = command.container,
                    )
                } else {
                    logD(TAG) { "Bind $id but skip it because it's ended" }
                    null
                }
            }

            is ContainerTimeoutCommand -> {
                // A plain timer expiry is not forced, so resolveSuspense may fall back to applying
                // every candidate's event.
                resolveSuspense(state, command, manifest, forced = false)
            }

            is EndAllChaptersCommand -> {
                logD(TAG) { "Process end chapter" }

                // Only the first showing container triggers suspense resolution. Being forced, it
                // returns null when no candidate produces processor commands, unless an
                // ExpectAction container matched.
                val suspensedCommands = state.showingContainerIds.firstOrNull()
                    ?.let { manifest.findContainerById(it) }
                    ?.let { resolveSuspense(state, ContainerTimeoutCommand(it), manifest, forced = true) }

                // A suspense result that issued processor commands wins, and the chapter-level
                // suspense event is then skipped.
                if (suspensedCommands != null && InteractiveResultUtils.hasProcessorCommand(suspensedCommands)) {
                    suspensedCommands
                } else {
                    val currentChapter = manifest.findChapterById(state.chapterId)
                    if (currentChapter == null) {
                        ReadyStateCommand(state)
                    } else {
                        // The fallback starts from the suspense result's state when there is one,
                        // so its state changes are kept even without processor commands.
                        var rollbackState = (suspensedCommands?.state ?: state)
                        val matchedCommands = currentChapter.onSuspenseEvent?.let { event ->
                            applyActions(rollbackState, event.action, currentChapter, manifest, isAuto = true)
                        }
                        if (matchedCommands != null && InteractiveResultUtils.hasProcessorCommand(matchedCommands)) {
                            matchedCommands
                        } else {
                            // When neither containers nor the chapter react, the history is reset
                            // and the state is reported as ready.
                            rollbackState = rollbackState.copy(
                                history = historyProcessor.resetHistory(rollbackState.history),
                            )
                            ReadyStateCommand(rollbackState)
                        }
                    }
                }
            }

            is SwitchChapterCommand -> {
                logD(TAG) { "Process change chapter ${command.toChapter.id}" }
                // Pending suspense on the first showing container is forced before leaving, so its
                // branch can redirect the switch.
                val suspensedCommands = state.showingContainerIds.firstOrNull()
                    ?.let { manifest.findContainerById(it) }
                    ?.let { resolveSuspense(state, ContainerTimeoutCommand(it), manifest, forced = true) }

                val suspensedState = suspensedCommands?.state ?: state
                // A non-null nextChapterId in the suspense result's state overrides the requested
                // target. For example, toChapter "c2" with a result nextChapterId of "c3" switches
                // to "c3".
                val chapterId = suspensedCommands?.state?.nextChapterId ?: command.toChapter.id
                val currentChapter = manifest.findChapterById(chapterId)

                if (currentChapter != null) {
                    // The reported value is the chapter being left, not the one entered.
                    val id = command.fromChapter.id
                    val nextChapterId = findAutoBranchChapterId(manifest, suspensedState, currentChapter)
                    // Leaving an end chapter with autoAdvance on, while the state is not finished,
                    // clears completed containers and playback history, so the story starts over
                    // clean.
                    val resetFinishedInAuto = command.fromChapter.isEnd && autoAdvance && !state.isFinished
                    val initialHistory = if (!resetFinishedInAuto) {
                        suspensedState.history
                    } else {
                        suspensedState.history?.copy(completedContainerIds = emptySet(), chapterPlaybackHistory = emptyList())
                    }
                    val history = historyProcessor.applyHistoryAction(
                        initialHistory,
                        ApplyChapterContainersAction(chapterId, currentChapter)
                    )
                    // All per-chapter fields are cleared and isFinished is set to false.
                    // nextChapterId is precomputed for the chapter actually entered.
                    StatefulTextCommand(
                        state = suspensedState.copy(
                            chapterId = chapterId,
                            showingContainerIds = emptyList(),
                            endedContainerIds = emptyList(),
                            nextChapterId = nextChapterId,
                            time = 0L,
                            history = history,
                            isFinished = false,
                        ),
                        value = id,
                    )
                } else {
                    logW(TAG) { "No chapter found" }
                    null
                }
            }

            is UpdateTimeCommand -> {
                // Only the time changes. Container visibility is not recomputed here; binds and
                // processor actions handle it.
                IdleStateCommand(state.copy(time = command.time))
            }

            is ChapterJumpCommand -> {
                val nextChapter = manifest.findChapterById(command.chapterId)
                if (nextChapter != null) {
                    // History is built from the pre-jump state's history, which resetToChapter
                    // does not touch anyway.
                    resetToChapter(state, command.chapterId).let {
                        val history = historyProcessor.historyWithChapter(state.history, command.chapterId)
                        val newState = it.copy(history = history)
                        StatefulValueCommand(newState, command.chapterId)
                    }
                } else {
                    ConditionalCallbackCommand(state, true) {
                        "Chapter with id ${command.chapterId} not found in manifest"
                    }
                }
            }

            is SeekCommand -> {
                // duration is the seek target: in the accepted case it becomes the new time and
                // decides which containers show. position is the time seeked from.
                val position = command.position
                val duration = command.duration
                val chapter = manifest.findChapterById(state.chapterId)
                val sortedContainers = chapter?.interactiveContainers.orEmpty()

                when {
                    // The next three refusals apply only to inexact seeks. Any of them keeps the
                    // state unchanged and disables seeking.
                    !command.accurate && showingInteractiveContainers(state, manifest).isNotEmpty() -> {
                        logD(TAG) { "Process seek because container is opened" }
                        EnabledStateCommand(state, enabled = false)
                    }

                    // A null endTime counts as open-ended, reaching up to Long.MAX_VALUE. Showing
                    // ids missing from the manifest are ignored.
                    command.accurate.not() && listOf(position, duration).any { time ->
                        state.showingContainerIds
                            .mapNotNull { id -> manifest.findContainerById(id) }
                            .filter { it.isInteractive }
                            .any { container ->
                                time in LongRange(container.startTime, container.endTime ?: Long.MAX_VALUE)
                            }
                    } -> {
                        logD(TAG) { "Process seek because position or duration inside some container" }
                        EnabledStateCommand(state, enabled = false)
                    }

                    // This blocks skipping over a pending interaction. For example, position
                    // 10000, target 30000 and a not-ended container starting at 20000 is refused.
                    // When the target is before position, the range is empty and nothing is
                    // blocked here.
                    command.accurate.not() && sortedContainers
                        .filter { it.id !in state.endedContainerIds }
                        .any { container ->
                            position <= container.startTime && container.startTime <= duration
                        } -> {
                        logD(TAG) { "Process seek because in range exist some container" }
                        EnabledStateCommand(state, enabled = false)
                    }

                    else -> {
                        // Not-ended interactive containers whose range covers the target become
                        // the showing set. For example, a container from 5000 to 15000 with target
                        // 12000 is shown. Ended ids are kept as they are.
                        val notEndedContainers = sortedContainers.filter { it.id !in state.endedContainerIds }
                        // Containers at the new time
                        EnabledStateCommand(
                            state = state.copy(
                                showingContainerIds = notEndedContainers.filter { duration in it.startTime..(it.endTime ?: Long.MAX_VALUE) }
                                    .map { it.id },
                                time = duration,
                                isSuspended = false,
                            ),
                            enabled = true,
                        )
                    }
                }
            }

            is SeekToPreviousChapterCommand -> {
                val history = state.history
                if (history != null) {
                    // Walks back to the most recent playback entry whose chapter differs from the
                    // last entry's. For example, [a, b, b] gives a, while an empty history or one
                    // with a single chapter gives null.
                    val nextChapterId = history.chapterPlaybackHistory.lastOrNull()?.let { lastCount ->
                        history.chapterPlaybackHistory
                            .findLast { it.chapterId != lastCount.chapterId }
                            ?.chapterId
                    }
                    // With no earlier chapter, the state is left unchanged and a null tag is
                    // returned. Otherwise the state is reset to that chapter, a new session is
                    // started, and isFinished is set to true.
                    val newState = nextChapterId?.let { id ->
                        resetToChapter(state, id).copy(
                            history = historyProcessor.startSession(
                                manifest,
                                history,
                                id,
                                includeParent = true,
                                includeAllCompleted = command.fromStart
                            ),
                            isFinished = true,
                        )
                    } ?: state
                    TagStateCommand(newState, nextChapterId)
                } else {
                    null
                }
            }

            is SeekToChapterStartCommand -> {
                val chapterId = state.chapterId
                val history = state.history
                when {
                    // Without a current chapter or a history, the state is left unchanged and
                    // visible is false.
                    chapterId == null -> VisibleStateCommand(state, visible = false)
                    history == null -> VisibleStateCommand(state, visible = false)
                    else -> {
                        VisibleStateCommand(
                            state = if (command.fromStart) {
                                // Restarting from the start marks every container of the chapter
                                // as completed in history. For example, containers {x, y} with
                                // completed {z} gives {z, x, y}. An unknown chapter adds nothing.
                                val updatedHistory = manifest.findChapterById(chapterId)?.containers
                                    ?.mapToSet { it.id } ?: emptySet()
                                resetToChapter(state, chapterId).copy(
                                    history = history.copy(completedContainerIds = history.completedContainerIds + updatedHistory)
                                )
                            } else {
                                resetToChapter(state, chapterId)
                            },
                            visible = true,
                        )
                    }
                }
            }

            is SetHistoryCommand -> {
                // The command's history replaces the current one outright, with no merge.
                val newState = state.copy(history = command.history)
                HistoryStateCommand(newState, command.history)
            }
        } ?: ConditionalCallbackCommand(state, true) {
            "Can't handle action with name ${command.name}"
        }
    }

    /**
     * Returns null when the chapter is unknown, when the container belongs to another chapter, or,
     * in forced mode, when no candidate produced processor commands.
     */
    private fun resolveSuspense(
        state: GameLogicState,
        command: ContainerTimeoutCommand,
        manifest: Manifest,
        forced: Boolean
    ): InteractiveResult? {
        val currentChapter = manifest.findChapterById(state.chapterId)
        if (currentChapter == null) {
            logW(TAG) { "Suspense timeout but chapter is null with id ${state.chapterId}" }
            return null
        } else {
            val currentContainer = command.container
            logD(TAG) { "Process suspense ${currentChapter.id} - ${currentContainer.id}" }

            if (currentContainer.parentChapterId != currentChapter.id) {
                logW(TAG) {
                    "Suspense timeout for container ${currentContainer.id} but found wrong container for chapter ${currentChapter.id}"
                }
                return null
            }

            // Candidates are the showing containers that share the timed-out container's endTime;
            // two null endTimes also match. Unknown ids are dropped, and the shuffle makes the
            // order of tied candidates random.
            val showingContainers = state.showingContainerIds.asSequence()
                .map(manifest::findContainerById)
                .filter { container -> container?.endTime == currentContainer.endTime }
                .filterIsInstance<Container>()
                .shuffled(random)
                .toList()

            // A candidate whose suspense action is an ExpectAction takes priority. Its result is
            // returned even if it issued no processor commands.
            val matchedExpectedContainer = showingContainers.firstOrNull {
                it.onSuspenseEvent?.action is ExpectAction
            }

            return if (matchedExpectedContainer != null) {
                applyActions(
                    state,
                    matchedExpectedContainer.onSuspenseEvent?.action,
                    matchedExpectedContainer,
                    manifest,
                    isAuto = true,
                )
            } else {
                // Otherwise the first candidate, in shuffled order, whose suspense event yields
                // processor commands decides the result.
                showingContainers.firstNotNullOfOrNull {
                    it.onSuspenseEvent?.let { event -> applyActions(state, event.action, it, manifest, isAuto = true) }
                        ?.takeIf(InteractiveResultUtils::hasProcessorCommand)
                } ?: run {
                    // Only non-forced timeouts reach this fold. Each candidate's event is applied
                    // to the state left by the previous one, and blames accumulate. For example,
                    // with A then B the blames end as [B, A]. appliedCommands holds only the last
                    // applied container's actions.
                    if (!forced && showingContainers.isNotEmpty()) {
                        // Apply every suspense event in turn, collecting the holders of all of them
                        showingContainers.fold(
                            initial = InteractiveResult(
                                state = state,
                                appliedCommands = emptyList(),
                                blames = emptyList(),
                                isAuto = true
                            )
                        ) { lastState, container ->
                            val newState = container.onSuspenseEvent?.let { event ->
                                applyActions(lastState.state, event.action, container, manifest, isAuto = true)
                            }
                            newState?.copy(blames = newState.blames + lastState.blames) ?: lastState
                        }
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * Processor actions are folded in order, so a later action overrides an earlier write to the
     * same field. For example, [EndAction, ContinueAction] leaves the state not suspended. The
     * result records every action and names the holder as its only blame.
     */
    private fun applyActions(
        state: GameLogicState,
        action: Action?,
        holder: EventHolder,
        manifest: Manifest,
        isAuto: Boolean,
    ): InteractiveResult {
        val actions = actionProcessor.processAction(state, action, holder, manifest, isAuto)
        val newState = actions.fold(state) { lastState, processorAction ->
            when (processorAction) {
                is NoopAction -> {
                    lastState
                }

                EndAction -> {
                    lastState.copy(isSuspended = true)
                }

                is UpdateContainerIdsAction -> {
                    // This appends ids to the showing list, whereas UpdateActiveContainerIdsAction
                    // below replaces the list.
                    lastState.copy(showingContainerIds = lastState.showingContainerIds + processorAction.ids)
                }

                is UpdateActiveContainerIdsAction -> {
                    lastState.copy(showingContainerIds = processorAction.tags.toList())
                }

                is DeactivateContainerIdsAction -> {
                    // distinct keeps the ended list free of duplicates when an id is deactivated
                    // twice.
                    lastState.copy(endedContainerIds = (lastState.endedContainerIds + processorAction.events).distinct())
                }

                ContinueAction -> {
                    lastState.copy(isSuspended = false)
                }

                is BranchAction -> {
                    lastState.copy(nextChapterId = processorAction.target.chapterId)
                }

                is HistoryAction -> {
                    lastState.copy(history = processorAction.history)
                }
            }
        }

        return InteractiveResult(newState, actions, listOf(holder), isAuto)
    }

    /**
     * A chapter with no interactive containers and no suspense event takes its default branch.
     * With allowSuspense on, a chapter with a suspense event but no interactive containers takes
     * the first BranchAction of a trial run of that action. In every other case the result is
     * null.
     */
    private fun findAutoBranchChapterId(
        manifest: Manifest,
        state: GameLogicState,
        nextChapter: Chapter
    ): String? {
        return when {
            nextChapter.interactiveContainers.isEmpty() && nextChapter.onSuspenseEvent == null -> {
                nextChapter.defaultBranch()?.chapterId
            }
            allowSuspense && nextChapter.interactiveContainers.isEmpty() -> {
                nextChapter.onSuspenseEvent?.action?.let { action ->
                    actionProcessor.processAction(state, action, nextChapter, manifest, isAuto = true)
                        .mapNotNull { it as? BranchAction }
                        .firstOrNull()?.target?.chapterId
                }
            }
            else -> {
                null
            }
        }
    }

    companion object {
        private const val TAG = "GameLogic2"

        /**
         * A null chapterId keeps the current chapter. History and isFinished are left untouched,
         * and callers adjust them when needed.
         */
        private fun resetToChapter(state: GameLogicState, chapterId: String?): GameLogicState {
            return state.copy(
                chapterId = chapterId ?: state.chapterId,
                showingContainerIds = emptyList(),
                endedContainerIds = emptyList(),
                nextChapterId = null,
                time = 0L,
                isSuspended = false,
            )
        }
    }

}
