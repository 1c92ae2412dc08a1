/*
 * Turns a batch of logic results into the next GameUiState. The payload is read as a snapshot, and
 * its items are folded in order over the previous state. Each result kind rewrites its own fields
 * and action flags, and results that carry a logic state then also refresh the container lock and
 * history. After the fold, the shown containers are compared with those from before it to fill the
 * show and hide lists. The init chapter may then be queued as the next chapter, and a
 * first-chapter start may be flagged.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.BranchChoiceCommand
import com.vk.movika.sdk.base.logic.dto.BranchPlayCommand
import com.vk.movika.sdk.base.logic.dto.BranchSelectCommand
import com.vk.movika.sdk.base.logic.dto.BranchSwitchCommand
import com.vk.movika.sdk.base.logic.dto.ChapterSwitchCommand
import com.vk.movika.sdk.base.logic.dto.ContainerIdCommand
import com.vk.movika.sdk.base.logic.dto.ContainerStateCommand
import com.vk.movika.sdk.base.logic.dto.HiddenStateCommand
import com.vk.movika.sdk.base.logic.dto.HistoryStateCommand
import com.vk.movika.sdk.base.logic.dto.IdleStateCommand
import com.vk.movika.sdk.base.logic.dto.InitialStateCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveResult
import com.vk.movika.sdk.base.logic.dto.PlaybackState
import com.vk.movika.sdk.base.logic.dto.ReadyStateCommand
import com.vk.movika.sdk.base.logic.dto.StartStateCommand
import com.vk.movika.sdk.base.logic.dto.StatefulCommand
import com.vk.movika.sdk.base.logic.dto.VisibleStateCommand
import com.vk.movika.sdk.base.logic.processor.BranchAction
import com.vk.movika.sdk.base.logic.processor.IdAction
import com.vk.movika.sdk.base.model.isLeaf
import com.vk.movika.sdk.base.ui.ActionState
import com.vk.movika.sdk.base.ui.ContainerIdProperty
import com.vk.movika.sdk.base.ui.GameUiState
import com.vk.movika.sdk.base.utils.currentChapter
import com.vk.movika.sdk.base.utils.nextChapter
import com.vk.movika.sdk.base.utils.showingContainers
import com.vk.movika.sdk.utils.chapter
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.mapToSet

internal class ReduceActionsStep(private val presenter: GamePresenter) {

    /**
     * Returns the reduced state without altering the one passed in. A batch with no manifest, or
     * an empty batch, skips the fold but still goes through the init-chapter and first-chapter
     * checks at the end.
     */
    operator fun invoke(uiState: GameUiState, input: LoadedManifestState): GameUiState {
        val manifest = input.manifest
        // The payload must be a GameLogicSnapshot; any other type makes this cast throw
        // ClassCastException before anything is logged.
        val data = (input.payload as GameLogicSnapshot)
        presenter.logD("GamePresenterImpl", ActionResultLogMessage(data.items))

        // Action flags describe only this batch, so they are reset first; a flag set by an earlier
        // call never carries over.
        var uiState = uiState.copy(
            actionState = ActionState(),
        )

        uiState.logD("GamePresenterImpl", ReduceInputLogMessage(manifest, data.items))

        if (manifest != null && data.items.isNotEmpty()) {
            // Kept so that the container show and hide lists can be computed against the state as
            // it was before this batch.
            val initialState = uiState
            // Results are applied one by one in list order, and each sees the state left by the
            // one before, so a later result wins on any field both touch. For example, a
            // PlaybackState with isSeeking true makes a following non-auto InteractiveResult take
            // the seeking path.
            uiState = data.items.fold(initial = uiState) { current, action ->
                val reduced: GameUiState? = when (action) {
                    is StartStateCommand -> {
                        // Builds a fresh state instead of copying, so fields not passed here, such
                        // as pause, seeking, history and the initial flag, fall back to the
                        // constructor defaults unless set again later; only loading and this
                        // batch's action flags carry over.
                        val newState = action.state
                        GameUiState(
                            manifest = manifest,
                            currentChapter = newState.currentChapter(manifest),
                            nextChapter = newState.nextChapter(manifest),
                            isLoading = current.isLoading,
                            containers = newState.showingContainers(manifest),
                            time = newState.time,
                            actionState = current.actionState.copy(isChapterStart = true),
                        )
                    }

                    is InteractiveResult -> {
                        val newState = action.state
                        // Applied in full unless playback is seeking; auto results are applied
                        // even while seeking.
                        if (!current.isSeeking || action.isAuto) {
                            val containers = newState.showingContainers(manifest)
                            // Taken from the first IdAction among the applied commands; with none
                            // it is null, which clears any id set earlier in the batch.
                            val containersId =
                                action.appliedCommands.firstOrNull { it is IdAction }
                                    ?.let { (it as IdAction).value }
                            val isContainersLocked = newState.isContainersLocked
                            val nextChapter = newState.nextChapter(manifest)
                            val history = newState.history
                            // The first BranchAction's forced flag decides whether the next
                            // chapter should play; with no BranchAction the earlier value is kept.
                            val isChapterEnd =
                                action.appliedCommands.firstOrNull { it is BranchAction }
                                    ?.let { (it as BranchAction).isForced }
                            // A result with no next chapter keeps the one already pending rather
                            // than clearing it.
                            current.copy(
                                nextChapter = nextChapter ?: current.nextChapter,
                                containers = containers,
                                isContainersLocked = isContainersLocked,
                                history = history,
                                actionState = current.actionState.copy(
                                    playNextChapter = isChapterEnd ?: current.actionState.playNextChapter,
                                    containersId = containersId
                                )
                            )
                        } else {
                            // While seeking only the containers action of a non-auto result is kept
                            current.copy(
                                actionState = current.actionState.copy(
                                    containersAction = action.blames,
                                )
                            )
                        }
                    }

                    is ContainerStateCommand -> {
                        current.copy(
                            containers = action.state.showingContainers(manifest),
                            actionState = current.actionState.copy(
                                containersShow = listOf(action.container),
                            )
                        )
                    }

                    is BranchSelectCommand -> {
                        val newState: GameLogicState = action.state

                        // True only when the chapter id is found in the manifest, no next chapter
                        // is pending and that chapter is a leaf; an unknown id gives false.
                        val fixedBranchTransition =
                            manifest.findChapterById((action.chapterId))?.let { chapter ->
                                current.nextChapter == null && chapter.isLeaf()
                            } ?: false

                        // With a next chapter pending, selection moves into the chapter the new
                        // logic state reports as current, restarts time at zero and flags a
                        // chapter start.
                        if (current.nextChapter != null) {
                            val currentChapter = newState.currentChapter(manifest)
                            val nextChapter = newState.nextChapter(manifest)
                            val containers = newState.showingContainers(manifest)
                            current.copy(
                                currentChapter = currentChapter,
                                nextChapter = nextChapter,
                                containers = containers,
                                time = 0L,
                                actionState = current.actionState.copy(
                                    isChapterStart = true,
                                    isEndOfEndChapter = fixedBranchTransition,
                                ),
                                isPaused = newState.isPaused,
                            )
                        } else {
                            // With nothing pending, chapters and containers stay as they are and
                            // only the end flag and pause state change.
                            current.copy(
                                actionState = current.actionState.copy(
                                    isEndOfEndChapter = fixedBranchTransition,
                                ),
                                isPaused = newState.isPaused,
                            )
                        }
                    }

                    is ReadyStateCommand -> {
                        // Marks the end of the last chapter: no chapter follows, and the
                        // containers are told they have ended.
                        current.copy(
                            nextChapter = null,
                            actionState = current.actionState.copy(
                                isEndOfEndChapter = true,
                                notifyContainersEnd = true,
                            )
                        )
                    }

                    is IdleStateCommand -> {
                        // Only the playback time moves here.
                        val newState: GameLogicState = action.state
                        current.copy(
                            time = newState.time,
                        )
                    }

                    is BranchSwitchCommand -> {
                        // The chapter is looked up by id, so an id missing from the manifest gives
                        // a null next chapter. Containers are cleared and unlocked, but the lock
                        // is replaced afterwards if this command also carries a logic state.
                        current.copy(
                            nextChapter = manifest.findChapterById(action.chapterId),
                            containers = emptyList(),
                            isContainersLocked = false,
                            actionState = current.actionState.copy(
                                playNextChapter = true,
                            )
                        )
                    }

                    is VisibleStateCommand -> {
                        val newState: GameLogicState = action.state
                        // Only a visible state refreshes containers and time. Returning the
                        // unchanged state rather than null still lets the logic-state step after
                        // this when run.
                        if (action.isVisible) {
                            current.copy(
                                containers = newState.showingContainers(manifest),
                                time = newState.time,
                                actionState = current.actionState.copy(
                                    notifyContainersStart = true,
                                )
                            )
                        } else {
                            current
                        }
                    }

                    is HiddenStateCommand -> {
                        if (action.isHidden) {
                            // Hiding empties the containers and resets time to zero.
                            current.copy(
                                containers = emptyList(),
                                time = 0L,
                                actionState = current.actionState.copy(
                                    hideAllContainers = true,
                                )
                            )
                        } else {
                            current
                        }
                    }

                    is ChapterSwitchCommand -> {
                        val chapterId = action.chapterId
                        // A null chapter id leaves the state as it is, so no chapter switch is
                        // requested.
                        if (chapterId != null) {
                            current.copy(
                                nextChapter = manifest.findChapterById(chapterId),
                                containers = emptyList(),
                                actionState = current.actionState.copy(
                                    playNextChapter = true,
                                ),
                                isPaused = action.state.isPaused,
                            )
                        } else {
                            current
                        }
                    }

                    is HistoryStateCommand -> {
                        // Sets the history directly; if this command also carries a logic state,
                        // that state's history replaces it in the step after this when.
                        current.copy(
                            history = action.history,
                            actionState = current.actionState.copy(
                                wasSetHistory = true,
                            )
                        )
                    }

                    is BranchChoiceCommand -> {
                        val newState: GameLogicState = action.state
                        val branch = action.branch
                        // A null branch keeps the pending next chapter, whereas BranchPlayCommand
                        // clears it.
                        current.copy(
                            nextChapter = branch?.chapter(manifest) ?: current.nextChapter,
                            containers = newState.showingContainers(manifest),
                            actionState = current.actionState.copy(
                                playNextChapter = action.playNextChapter,
                            )
                        )
                    }

                    is ContainerIdCommand -> {
                        current.copy(
                            actionState = current.actionState.copy(
                                containersId = action.containerId,
                            )
                        )
                    }

                    is BranchPlayCommand -> {
                        val newState: GameLogicState = action.state
                        // A missing flag counts as false. When the next chapter is to play, the
                        // containers are cleared; otherwise they come from the new logic state.
                        val playNextChapter = action.playNextChapter ?: false
                        val containers =
                            if (playNextChapter) emptyList() else newState.showingContainers(manifest)
                        val branch = action.branch
                        // A null branch clears the next chapter.
                        current.copy(
                            nextChapter = branch?.chapter(manifest),
                            containers = containers,
                            actionState = current.actionState.copy(
                                playNextChapter = playNextChapter,
                            )
                        )
                    }

                    is PlaybackState -> {
                        // A null time keeps the previous one. The seeking flag set here governs
                        // how later InteractiveResult items in the same batch are applied.
                        current.copy(
                            isLoading = action.isLoading,
                            time = action.time ?: current.time,
                            isSeeking = action.isSeeking,
                        )
                    }

                    is InitialStateCommand -> {
                        current.copy(isInitial = action.isInitial)
                    }

                    else -> null
                }

                // Results carrying a logic state also update lock and history; unknown results change nothing
                reduced?.let { reducedState ->
                    if (action is StatefulCommand) {
                        val newState: GameLogicState = action.state
                        reducedState.copy(
                            isContainersLocked = newState.isContainersLocked,
                            history = newState.history,
                        )
                    } else {
                        reducedState
                    }
                } ?: current
            }

            // Containers that appeared or disappeared compared to the state before reducing
            val oldIds = initialState.containers.mapToSet(ContainerIdProperty)
            // Both sides are reduced to id sets. For example, ids {a, b} before and {b, c} after
            // give show [c] and hide [a].
            val newIds = uiState.containers.mapToSet(ContainerIdProperty)
            // Ids with no container in the manifest are dropped from either list.
            val show = (newIds - oldIds)
                .mapNotNull { id -> manifest.findContainerById(id) }
            val hide = (oldIds - newIds)
                .mapNotNull { id -> manifest.findContainerById(id) }

            // Both lists are written after every fold, so a batch that leaves the set of ids
            // unchanged ends with both lists empty.
            uiState = uiState.copy(
                actionState = uiState.actionState.copy(
                    containersShow = show,
                    containersHide = hide,
                )
            )
        }

        val currentChapter = uiState.currentChapter
        // Counts as not a leaf only when there is a current chapter whose branch list is non-null
        // and non-empty. A missing chapter, null branches or an empty list all qualify for the
        // fallback below.
        val isNotLeafChapter =
            currentChapter != null && currentChapter.branches?.isNotEmpty() == true
        // In the initial phase with nothing queued, the manifest's init chapter becomes the next
        // chapter; with no manifest it stays null.
        if (!isNotLeafChapter && uiState.isInitial && uiState.nextChapter == null) {
            uiState = uiState.copy(nextChapter = manifest?.initChapter)
        }

        // Without a manifest there is no init chapter, so no first-chapter start is flagged.
        val initChapter = manifest?.initChapter
        val currentChapterId = uiState.currentChapter?.id
        // Matched by id, not by identity.
        val isInitChapter = initChapter != null && currentChapterId == initChapter.id
        // Needs a chapter start flagged in this batch, the init chapter as current and time
        // exactly zero. A StartStateCommand reporting time 1500 on the init chapter therefore sets
        // no flag.
        uiState = if (uiState.actionState.isChapterStart && isInitChapter && uiState.time == 0L) {
            uiState.copy(
                actionState = uiState.actionState.copy(
                    isStartOfFirstChapter = true,
                )
            )
        } else {
            uiState
        }

        return uiState
    }
}
