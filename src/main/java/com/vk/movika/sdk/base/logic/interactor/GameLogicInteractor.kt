/*
 * Turns each navigation command of an interactive video session into a new GameLogicState, wrapped
 * in a result command that tells the caller what happened. resolve is the single entry point and
 * switches on the command type. Container timeouts and chapter ends go through enterContainer and
 * then resolveFallback, which picks a branch from the chapter's fallback strategy. User clicks go
 * to handleInteraction. Both paths end in buildContainerState or a BranchSwitchCommand. State is
 * never mutated; every change is a copy, and every history change is delegated to
 * HistoryProcessor.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.BranchSelectCommand
import com.vk.movika.sdk.base.logic.dto.BranchSwitchCommand
import com.vk.movika.sdk.base.logic.dto.ChapterJumpCommand
import com.vk.movika.sdk.base.logic.dto.ConditionalCallbackCommand
import com.vk.movika.sdk.base.logic.dto.ContainerBindCommand
import com.vk.movika.sdk.base.logic.dto.ContainerStateCommand
import com.vk.movika.sdk.base.logic.dto.ContainerTimeoutCommand
import com.vk.movika.sdk.base.logic.dto.EndAllChaptersCommand
import com.vk.movika.sdk.base.logic.dto.EnabledStateCommand
import com.vk.movika.sdk.base.logic.dto.HistoryStateCommand
import com.vk.movika.sdk.base.logic.dto.IdleStateCommand
import com.vk.movika.sdk.base.logic.dto.InitCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveCommand
import com.vk.movika.sdk.base.logic.dto.LogicResult
import com.vk.movika.sdk.base.logic.dto.NavigationCommand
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
import com.vk.movika.sdk.base.logic.dto.TextStateCommand
import com.vk.movika.sdk.base.logic.dto.UpdateTimeCommand
import com.vk.movika.sdk.base.logic.dto.VisibleStateCommand
import com.vk.movika.sdk.base.logic.processor.HistoryProcessor
import com.vk.movika.sdk.base.logic.processor.forwardHistory
import com.vk.movika.sdk.base.logic.processor.leaveHistory
import com.vk.movika.sdk.base.logic.processor.navigateHistory
import com.vk.movika.sdk.base.logic.processor.openHistory
import com.vk.movika.sdk.base.logic.processor.recordHistory
import com.vk.movika.sdk.base.logic.processor.resetHistory
import com.vk.movika.sdk.base.model.Branch
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.ContinuePlaybackAction
import com.vk.movika.sdk.base.model.FallbackStrategy
import com.vk.movika.sdk.base.model.InteractionResult
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.OpenURIAction
import com.vk.movika.sdk.base.model.SetNextBranchAction
import com.vk.movika.sdk.base.model.ExtensionsKt.getOnSuspenseEvent
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt.showingContainers
import com.vk.movika.sdk.utils.ManifestUtilsKt.chapter
import com.vk.movika.sdk.utils.ManifestUtilsKt.defaultBranch
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.randomByWeight

import kotlin.random.Random
import com.vk.movika.sdk.base.logic.interactor.ContainerInteractor

/**
 * Members of BaseInteractor are forwarded to delegate. random feeds only the weighted RANDOM
 * fallback; the WEIGHTLESS_RANDOM path draws from Kotlin's default generator instead.
 */
internal class GameLogicInteractor(
    private val random: Random,
    private val processor: HistoryProcessor,
    delegate: ContainerInteractor,
) : LogicInteractor,
    BaseInteractor by delegate {
    /**
     * Most failures, such as a missing chapter or container or an unhandled command, come back as
     * ConditionalCallbackCommand with a lazily built message and leave state unchanged. The
     * throwing paths are enterContainer's checkNotNull and handleInteraction's unsupported action.
     */
    override fun resolve(
        state: GameLogicState,
        command: NavigationCommand,
        manifest: Manifest,
    ): LogicResult {
        logD {
            "GameLogic: ProcessAction(command = $command)"
        }

        return when (command) {
            is InitCommand -> {
                // With no stored state, a fresh state positioned at the manifest's initial chapter
                // is used as the base.
                val base = command.state ?: GameLogicState(manifest.initChapter.id)
                val rawChapterId = base.chapterId ?: manifest.initChapter.id
                // True only when a sessionId is given and differs from the stored chapter. With
                // stored "c1" and sessionId "c2" it is true; with a null sessionId the let yields
                // null, and null == true is false.
                val sessionMismatch = command.sessionId?.let { it != rawChapterId } == true
                // A given sessionId always overrides the stored chapter id.
                val currentChapterId = command.sessionId ?: rawChapterId
                // An unknown chapter id falls back to the manifest's first chapter; first() throws
                // if the manifest has no chapters.
                val currentChapter =
                    manifest.findChapterById(currentChapterId)
                        ?: manifest.chapters.first()
                // History precedence is the command's history, then the stored one, then a new
                // history built from the manifest.
                val incomingHistory = command.history ?: base.history ?: processor.createHistory(manifest)
                val containerIds = currentChapter.containers.map(Container::id).toSet()
                // A stored next chapter survives only within the same session. Chapters with
                // containers or a suspense event get null so that the choice is made later. Plain
                // chapters point straight at their default branch's chapter.
                val cleanedNextChapterId =
                    when {
                        !sessionMismatch && base.nextChapterId != null -> base.nextChapterId
                        currentChapter.containers.isNotEmpty() || getOnSuspenseEvent(currentChapter) != null -> null
                        else -> defaultBranch(currentChapter)?.chapterId
                    }
                val updatedHistory =
                    processor.openHistory(incomingHistory) {
                        "GameLogic: ProcessAction(apply deferred action, command = $command, currentChapterId = $currentChapterId)"
                    }

                logD {
                    "GameLogic: ProcessInitGameAction(command = $command)"
                }
                // The intersections drop ids that do not belong to the resolved chapter. For
                // example, stored containerIds [a, x] with chapter containers {a, b} give [a]. On
                // a session mismatch, awaitingInput and delay are reset; otherwise a null delay
                // becomes 0.
                StartStateCommand(
                        base.copy(
                            initialChapterId = manifest.initChapter.id,
                            chapterId = currentChapter.id,
                            containerIds = base.containerIds.intersect(containerIds).toList(),
                            pendingContainerIds = base.pendingContainerIds.intersect(containerIds).toList(),
                            nextChapterId = cleanedNextChapterId,
                            awaitingInput = if (sessionMismatch) false else base.awaitingInput,
                            delay = if (sessionMismatch) 0 else base.delay ?: 0,
                            history = updatedHistory,
                        ),
                )
            }

            is InteractiveCommand -> {
                handleInteraction(state, command, manifest)
            }

            is ContainerBindCommand -> {
                logD {
                    "GameLogic: ProcessEventBind"
                }
                // The bound container's id is appended to the list, even if it is already there,
                // and any pending wait for input is cleared.
                ContainerStateCommand(
                        state.copy(
                            containerIds = state.containerIds + command.container.id,
                            awaitingInput = false,
                        ),
                    command.container,
                )
            }

            is ContainerTimeoutCommand -> {
                // A timeout is handled like entering the container, including the parent-chapter
                // check in enterContainer.
                enterContainer(state, command, manifest)
            }

            is EndAllChaptersCommand -> {
                logD {
                    "GameLogic: ProcessEndAllChapters"
                }
                // Null when chapterId is null or not in the manifest; the state is then returned
                // unchanged as ready.
                val currentChapter = state.chapterId?.let(manifest::findChapterById)
                when {
                    currentChapter == null -> {
                        ReadyStateCommand(state)
                    }

                    // With no active containers, a chapter without branches ends the session with
                    // a reset history. Otherwise playback follows the default branch.
                    state.containerIds.isEmpty() -> {
                        if (currentChapter.branches.isEmpty()) {
                            val completedState =
                                state.copy(
                                    history = processor.resetHistory(state.history),
                                )
                            ReadyStateCommand(completedState)
                        } else {
                            val branch = defaultBranch(currentChapter)
                            // The branch is resolved to a chapter, and that id is then checked
                            // again against the manifest before it is used.
                            val targetChapterId = branch?.let { chapter(it, manifest) }?.id
                            if (targetChapterId != null) {
                                val found = manifest.findChapterById(targetChapterId)
                                if (found == null) {
                                    // This return leaves resolve directly with the state
                                    // untouched.
                                    return ConditionalCallbackCommand(state, true, { "GameLogic: entityExist cheker" })
                                }
                                // Playback fields are reset first. History is then computed from
                                // the original state's history, navigated to the target chapter.
                                val updatedLocal =
                                    state.copy(
                                        chapterId = targetChapterId,
                                        containerIds = emptyList(),
                                        nextChapterId = null,
                                        delay = 0,
                                        awaitingInput = false,
                                    )
                                val nextState =
                                    updatedLocal.copy(
                                        history = processor.navigateHistory(state.history, targetChapterId),
                                    )
                                StatefulValueCommand(nextState, targetChapterId)
                            } else {
                                // No default branch or no resolvable target chapter means nothing
                                // to follow, so the state is returned unchanged as ready.
                                ReadyStateCommand(state)
                            }
                        }
                    }

                    else -> {
                        // Only the first active container is considered when the chapter ends.
                        val container = manifest.findContainerById(state.containerIds.first())
                        if (container == null) {
                            return ConditionalCallbackCommand(state, true, { "GameLogic: entityExist check tag" })
                        }
                        val eventWrapper = currentChapter.eventWrapper
                        val continueFallback =
                            // Containers carry no event wrapper of their own in this manifest model,
                            // so no showing container has CONTINUE and only an empty list passes.
                            eventWrapper?.fallbackStrategy != null &&
                                showingContainers(state, manifest).isEmpty()
                        // When the chapter-level fallback applies, resolveFallback is called with
                        // forceChapterEvent set. Otherwise the first container is treated as timed
                        // out through enterContainer.
                        if (continueFallback) {
                            resolveFallback(state, currentChapter, container, true)
                        } else {
                            enterContainer(
                                state,
                                ContainerTimeoutCommand(container),
                                manifest,
                            )
                        }
                    }
                }
            }

            is SwitchChapterCommand -> {
                logD {
                    "GameLogic: ProcessChapterTransition(command = $command)"
                }

                // While containers are still active, the transition is not performed; the first
                // active container is resolved as if it had timed out.
                if (state.containerIds.isNotEmpty()) {
                    val container = manifest.findContainerById(state.containerIds.first())
                    if (container == null) {
                        return ConditionalCallbackCommand(state, true, { "GameLogic: entityExist check tag" })
                    }

                    enterContainer(state, ContainerTimeoutCommand(container), manifest)
                } else {
                    // History is navigated to the target chapter and then forwarded with the same
                    // chapter id, in that order.
                    val updatedHistory =
                        processor.forwardHistory(
                            processor.navigateHistory(state.history, command.toChapter.id),
                            command.toChapter.id,
                        )

                    // This local shadows the incoming state. A target chapter without containers
                    // gets its default branch's chapter queued as next; awaitingInput is left as
                    // it was.
                    val state =
                        state.copy(
                            chapterId = command.toChapter.id,
                            containerIds = emptyList(),
                            nextChapterId =
                                if (command.toChapter.containers.isEmpty()) {
                                    defaultBranch(command.toChapter)?.chapterId
                                } else {
                                    null
                                },
                            delay = 0,
                            history = updatedHistory,
                        )
                    // The result carries the id of the chapter being left, not the one entered.
                    StatefulTextCommand(state, command.fromChapter.id)
                }
            }

            is UpdateTimeCommand -> {
                // Only the playback position is recorded, in delay; no other field changes.
                val updatedState = state.copy(delay = command.time)
                IdleStateCommand(updatedState)
            }

            is ChapterJumpCommand -> {
                if (manifest.findChapterById(command.chapterId) == null) {
                    return ConditionalCallbackCommand(state, true, { "GameLogic: entityExist cheker" })
                }
                // This is the same reset-then-navigate pattern as the end-of-chapter path: the
                // chapter changes, containers clear, next chapter and delay reset, and history is
                // navigated to the jump target.
                val wrapper =
                    state
                        .copy(
                            chapterId = command.chapterId,
                            containerIds = emptyList(),
                            nextChapterId = null,
                            delay = 0,
                            awaitingInput = false,
                        ).copy(
                            history = processor.navigateHistory(state.history, command.chapterId),
                        )

                StatefulValueCommand(wrapper, command.chapterId)
            }

            is SeekCommand -> {
                // Accurate seeks skip every guard and go straight to recomputing containers.
                when {
                    command.accurate -> {}
                    // A non-accurate seek while any container is active is refused:
                    // EnabledStateCommand(false) with unchanged state.
                    state.containerIds.isNotEmpty() -> {
                        logD {
                            "GameLogic: ProcessUpdateTimeAction: action: IGNORE REASON: INSIDE"
                        }
                        return EnabledStateCommand(state, false)
                    }
                    else -> {
                        val seekPoints = listOf(command.position, command.duration)
                        // The range runs from position to duration. If duration is below position
                        // the range is empty, so no container start falls in it; for example,
                        // 5000..2000 blocks nothing.
                        val segmentRange = command.position..command.duration
                        val containersInRange =
                            state.containerIds
                                .mapNotNull(manifest::findContainerById)

                        val skipInside =
                            containersInRange.any { container ->
                                val containerRange = container.startTime..(container.endTime ?: Long.MAX_VALUE)
                                seekPoints.any { point -> point in containerRange }
                            }

                        if (skipInside) {
                            logD {
                                "GameLogic: ProcessUpdateTimeAction: action: IGNORE REASON: JUMP"
                            }
                            return EnabledStateCommand(state, false)
                        }

                        val currentChapter = state.chapterId?.let(manifest::findChapterById)
                        val allContainers = currentChapter?.containers ?: emptyList()
                        // A seek that would pass over a container's start is refused. For example,
                        // a container starting at 3000 blocks a seek from 1000 to 5000. A null
                        // endTime counts as open-ended in the checks here.
                        val skipShowing =
                            allContainers.any { container ->
                                container.startTime in segmentRange
                            }
                        if (skipShowing) {
                            logD {
                                "GameLogic: ProcessUpdateTimeAction: action: IGNORE REASON: SHOWING"
                            }
                            return EnabledStateCommand(state, false)
                        }
                    }
                }

                // This runs for accurate seeks and for non-accurate seeks that passed the guards.
                val chapterContainers =
                    state.chapterId
                        ?.let(manifest::findChapterById)
                        ?.containers ?: emptyList()

                val currentContainers =
                    state.containerIds
                        .mapNotNull(manifest::findContainerById)

                // These are the containers already active at the seek's start time that the state
                // does not list. List minus list removes every occurrence of matching elements.
                val enteredContainers =
                    chapterContainers
                        .filter {
                            command.position <= (it.endTime ?: Long.MAX_VALUE) && it.startTime <= command.position
                        } - currentContainers

                // containers active at the target time, except those active at the start time that were not shown yet
                val containers =
                    chapterContainers
                        .filter {
                            command.duration <= (it.endTime ?: Long.MAX_VALUE) &&
                                it.startTime <= command.duration
                        } - enteredContainers

                // containerIds is replaced, not merged. Example: the seek is from 2000 to 3000
                // with no active containers. Container A (1000..4000) is active at both times, so
                // it is entered and excluded. Container B (2500..6000) is active only at 3000, so
                // it is kept.
                EnabledStateCommand(
                        state.copy(
                            containerIds = containers.map(Container::id),
                            delay = command.duration,
                            awaitingInput = false,
                        ),
                    true,
                )
            }

            is SeekToPreviousChapterCommand -> {
                // Without a history there is nothing to step back through; the callback is raised
                // with a false flag and the state is unchanged.
                val history = state.history
                if (history == null) {
                    ConditionalCallbackCommand(state, false, { "Component init wasn't called" })
                } else {
                    // The last entry is taken as the current chapter. The target is the most
                    // recent entry whose chapter differs from it. Entries for chapters [A, B, B]
                    // give B to A. An empty list, or one holding only a single chapter, gives
                    // null.
                    val fromChapter = history.chapterPlaybackHistory.lastOrNull()
                    val toChapterId =
                        fromChapter?.let { old ->
                            history.chapterPlaybackHistory.findLast {
                                it.chapterId != old.chapterId
                            }?.chapterId
                        }

                    val state =
                        if (toChapterId != null) {
                            // Playback fields reset as in a jump, and history is rebuilt through
                            // processor.startSession for the target chapter.
                            state
                                .copy(
                                    chapterId = toChapterId,
                                    containerIds = emptyList(),
                                    nextChapterId = null,
                                    delay = 0,
                                    awaitingInput = false,
                                ).copy(
                                    history =
                                        processor
                                            .startSession(
                                                manifest,
                                                history,
                                                toChapterId,
                                                true,
                                                false,
                                            ),
                                )
                        } else {
                            // With no earlier chapter, the state is returned as is, and
                            // TagStateCommand carries a null id.
                            state
                        }

                    TagStateCommand(state, toChapterId)
                }
            }

            is SeekToChapterStartCommand -> {
                // The chapter is restarted in place: containers, next chapter, delay and awaiting
                // input are cleared, and history is not touched. A null chapter yields
                // VisibleStateCommand(false).
                val currentChapter = state.chapterId
                if (currentChapter == null) {
                    VisibleStateCommand(state, false)
                } else {
                    val updatedState =
                        state
                            .copy(
                                chapterId = currentChapter,
                                containerIds = emptyList(),
                                nextChapterId = null,
                                delay = 0,
                                awaitingInput = false,
                            )
                    VisibleStateCommand(updatedState, true)
                }
            }

            is SetHistoryCommand -> {
                // The supplied history replaces the stored one wholesale, and is also returned
                // alongside the state.
                val updatedState = state.copy(history = command.history)
                HistoryStateCommand(updatedState, command.history)
            }

            else -> {
                // Any command type not matched above ends here, without a state change.
                ConditionalCallbackCommand(
                    state,
                    true,
                    { "GameLogic: Cannot handle action, command = $command" },
                )
            }
        }
    }

    /**
     * Unlike resolve's other lookups, a null or unknown current chapter throws
     * IllegalStateException here rather than producing a callback result.
     */
    fun enterContainer(
        state: GameLogicState,
        command: ContainerTimeoutCommand,
        manifest: Manifest,
    ): LogicResult {
        val chapter = checkNotNull(state.chapterId?.let(manifest::findChapterById)) { "Can not find chapter with id ${state.chapterId}" }
        val container = command.container

        logD {
            "GameLogic: ProcessTimeoutAction: chapter = ${chapter.id}, container = ${container.id}"
        }

        // A container from another chapter is rejected with the state unchanged, so a stale
        // timeout cannot alter the current chapter.
        if (container.parentChapterId != chapter.id) {
            return ConditionalCallbackCommand(
                state,
                true,
                { "GameLogic: Container ${container.id} from chapter ${container.parentChapterId} not in ${chapter.id}" },
            )
        }

        return resolveFallback(state, chapter, container, false)
    }

    /**
     * Always produces a BranchSelectCommand through buildContainerState. The CONTINUE strategy can
     * call this method again on the next active container.
     */
    fun resolveFallback(
        state: GameLogicState,
        chapter: Chapter,
        container: Container,
        forceChapterEvent: Boolean,
    ): BranchSelectCommand {
        val eventWrapper =
            when {
                forceChapterEvent -> chapter.eventWrapper
                // Containers carry no event wrapper of their own in this manifest model.
                else -> chapter.eventWrapper
            }
        // The selected event wrapper's strategy decides. A null strategy falls to the else branch,
        // which uses the default branch.
        val strategy = eventWrapper?.fallbackStrategy

        return when (strategy) {
            // The container stays active and the session waits for input. No branch is chosen, so
            // history goes through leaveHistory and nextChapterId is kept.
            FallbackStrategy.AWAIT -> {
                buildContainerState(
                    state = state,
                    branch = null,
                    container = container,
                    awaitingInput = true,
                    removeTargetContainer = false,
                    shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow,
                )
            }

            FallbackStrategy.MAX -> {
                // Ties keep the first branch with the highest weight; weights 1, 3, 3 pick the
                // first weight-3 branch. No branches gives null, which is handled as no selection.
                val branch = chapter.branches.maxByOrNull { it.weight }
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }

            FallbackStrategy.MIN -> {
                // Ties keep the first branch with the lowest weight, and no branches gives null,
                // as for MAX.
                val branch = chapter.branches.minByOrNull { it.weight }
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }

            FallbackStrategy.RANDOM -> {
                // The draw is weighted by each branch's weight and uses the injected random.
                val branch = chapter.branches.randomByWeight(random) { it.weight }
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }

            FallbackStrategy.WEIGHTLESS_RANDOM -> {
                // random() throws NoSuchElementException on an empty branch list, whereas MAX and
                // MIN yield null there.
                val branch = chapter.branches.random()
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }

            FallbackStrategy.CONTINUE -> {
                // Each recursion removes one container until a single one is left. Example:
                // containerIds [a, b, c], chapter order a, b, c, starting at a. The call gives [b,
                // c] and moves to b, then gives [c] and moves to c. At c the size is 1, so the
                // single-container branch below handles it.
                if (state.containerIds.size > 1) {
                    val updated = state.copy(containerIds = state.containerIds - container.id)
                    // The next container is the first one in the chapter's container list that is
                    // still active, and first() throws if no other active container is found.
                    val next = chapter.containers.first { it.id != container.id && it.id in updated.containerIds }
                    resolveFallback(updated, chapter, next, false)
                } else {
                    if (chapter.eventWrapper?.fallbackStrategy == FallbackStrategy.AWAIT) {
                        buildContainerState(
                            state = state,
                            branch = null,
                            container = container,
                            awaitingInput = true,
                            removeTargetContainer = false,
                            shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow,
                        )
                    } else {
                        // The last container is removed and no wait is set. shouldOpenNow is
                        // forced to false regardless of the event's arguments.
                        buildContainerState(
                            state = state,
                            branch = null,
                            container = container,
                            awaitingInput = false,
                            removeTargetContainer = true,
                            shouldOpenNow = false,
                        )
                    }
                }
            }

            FallbackStrategy.SET_NEXT -> {
                // The target branch id comes from the event arguments. A missing id or no matching
                // branch in this chapter gives null, which is handled as no selection.
                val id = eventWrapper?.eventArgs?.branchId
                val branch = chapter.branches.firstOrNull { it.id == id }
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }

            else -> {
                val branch = defaultBranch(chapter)
                buildContainerState(state, branch, container, shouldOpenNow = eventWrapper?.eventArgs?.shouldOpenNow)
            }
        }
    }

    /**
     * The container is checked against the manifest, but the invocation's own container object is
     * what is recorded and returned afterwards.
     */
    fun handleInteraction(
        state: GameLogicState,
        command: InteractiveCommand,
        manifest: Manifest,
    ): LogicResult {
        logD { "GameLogic: ProcessInteractionAction" }
        val eventWrapper = command.invocation.event
        val action = eventWrapper.action
        val container = command.invocation.container
        val resolvedContainer = manifest.findContainerById(container.id)
        if (resolvedContainer == null) {
            return ConditionalCallbackCommand(
                state,
                true,
                { "GameLogic: Container with id=${container.id} missing in Manifest" },
            )
        }

        return when (action) {
            is SetNextBranchAction -> {
                // The branch is looked up across the whole manifest, not only in the current
                // chapter.
                val nextBranch = manifest.findBranchById(action.branchId)
                val interaction =
                    InteractionResult(
                        containerId = container.id,
                        branchId = nextBranch?.id,
                        isAuto = false,
                        shouldOpenNow = action.shouldOpenNow,
                    )

                // The interaction is recorded first, and enterById runs only on a non-null result.
                // This history is stored only when the branch has a target chapter.
                val updatedHistoryBase = processor.recordHistory(state.history, interaction)
                val updatedHistory =
                    updatedHistoryBase?.let { history ->
                        processor.enterById(history, container.id)
                    }

                // A missing branch or a branch without a chapter returns the original state, so
                // the history recorded above is discarded.
                if (nextBranch?.chapterId != null) {
                    val updatedContainers =
                        when {
                            action.shouldOpenNow -> emptyList()
                            else -> state.containerIds - container.id
                        }

                    // awaitingInput survives only while containers remain. With awaitingInput true
                    // and containers [a, b], clicking a gives [b] and input is still awaited.
                    // Clicking with shouldOpenNow gives [], and awaitingInput becomes false.
                    val updatedState =
                        state.copy(
                            containerIds = updatedContainers,
                            nextChapterId = nextBranch.chapterId,
                            history = updatedHistory,
                            awaitingInput = state.awaitingInput.takeIf { updatedContainers.isNotEmpty() } ?: false,
                        )

                    BranchSwitchCommand(
                        updatedState,
                        nextBranch,
                        container,
                        interaction.shouldOpenNow,
                    )
                } else {
                    ConditionalCallbackCommand(
                        state,
                        true,
                        { "GameLogic: NextBranch action with missed next container or next chapter." },
                    )
                }
            }

            is ContinuePlaybackAction -> {
                // Continuing records a manual interaction with no branch and does not call
                // enterById; the queued next chapter is kept as it is.
                val interaction =
                    InteractionResult(
                        containerId = container.id,
                        branchId = null,
                        isAuto = false,
                        shouldOpenNow = action.shouldOpenNow,
                    )

                val updatedHistory = processor.recordHistory(state.history, interaction)

                // updatedContainers decides awaitingInput and is stored. It is cleared for
                // shouldOpenNow; otherwise only the clicked container is removed.
                val updatedContainers =
                    when {
                        action.shouldOpenNow -> emptyList()
                        else -> state.containerIds - container.id
                    }
                val updatedState =
                    state.copy(
                        nextChapterId = state.nextChapterId,
                        containerIds = updatedContainers,
                        awaitingInput = state.awaitingInput.takeIf { updatedContainers.isNotEmpty() } ?: false,
                        history = updatedHistory,
                    )
                // A null branch tells the caller that playback continues without a branch change.
                BranchSwitchCommand(
                    updatedState,
                    null,
                    container,
                    interaction.shouldOpenNow,
                )
            }

            is OpenURIAction -> {
                // Opening a URI leaves containers and waiting untouched and changes only history;
                // the URI is handed to the caller in the result.
                val updatedHistory = processor.leaveHistory(state.history, container.id)
                TextStateCommand(state.copy(history = updatedHistory), action.uri)
            }

            else -> {
                // Any other action type throws IllegalStateException instead of returning a
                // callback result.
                error("Event type $action is not supported")
            }
        }
    }

    fun buildContainerState(
        state: GameLogicState,
        branch: Branch?,
        container: Container,
        awaitingInput: Boolean = false,
        removeTargetContainer: Boolean = true,
        shouldOpenNow: Boolean? = false,
    ): BranchSelectCommand {
        // With a branch, an automatic interaction is recorded, always with shouldOpenNow false
        // whatever the caller passes, and the container is then entered in history. Without a
        // branch, history goes through leaveHistory.
        val updatedHistoryBase =
            if (branch != null) {
                val nonOpen = state.history
                logD {
                    "GameLogic: RecordHistory"
                }
                val interaction =
                    InteractionResult(
                        containerId = container.id,
                        branchId = branch.id,
                        isAuto = true,
                        shouldOpenNow = false,
                    )

                processor.recordHistory(nonOpen, interaction)?.let { history ->
                    processor.enterById(history, container.id)
                }
            } else {
                processor.leaveHistory(state.history, container.id)
            }

        // The target container is removed first, and shouldOpenNow then clears the whole list. A
        // null shouldOpenNow counts as false. For example, [a, b] with a removed gives [b], and
        // shouldOpenNow true gives [].
        val updatedContainers =
            when {
                removeTargetContainer -> state.containerIds - container.id
                else -> state.containerIds
            }
        val updatedContainersFinal =
            when {
                shouldOpenNow == true -> emptyList()
                else -> updatedContainers
            }

        // awaitingInput is taken from the parameter, so the defaults clear it. The branch's
        // chapter becomes the next chapter; with no branch, or a branch without a chapter, the
        // previous value is kept.
        val updatedState =
            state.copy(
                containerIds = updatedContainersFinal,
                awaitingInput = awaitingInput,
                nextChapterId = branch?.chapterId ?: state.nextChapterId,
                history = updatedHistoryBase,
            )
        // shouldOpenNow is passed through as given, which may be null.
        return BranchSelectCommand(
            updatedState,
            container,
            branch,
            shouldOpenNow,
        )
    }
}
