/*
 * Turns a flow of logic events into a flow of UI states. observeState keeps the latest non-null
 * manifest, drops events without an intent, and asks the view to turn each intent into logic
 * commands. applyActions folds each batch of commands into a snapshot, and calculateWith folds
 * each non-empty snapshot into the UI state. After each emission, uiState is stored and gameState
 * is rebuilt from it. That rebuilt gameState is what the next collection uses to seed its snapshot
 * accumulator.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.ChangeAudioTrackCommand
import com.vk.movika.sdk.base.logic.dto.ChangeSubtitlesCommand
import com.vk.movika.sdk.base.logic.dto.ConditionalCallbackCommand
import com.vk.movika.sdk.base.logic.dto.LogicCommand
import com.vk.movika.sdk.base.logic.dto.NavigationCommand
import com.vk.movika.sdk.base.logic.dto.PauseCommand
import com.vk.movika.sdk.base.logic.dto.PlayCommand
import com.vk.movika.sdk.base.logic.dto.PlaybackState
import com.vk.movika.sdk.base.logic.dto.PlayerCommand
import com.vk.movika.sdk.base.logic.dto.SetLoopPlayerCommand
import com.vk.movika.sdk.base.logic.dto.SetLoopValueCommand
import com.vk.movika.sdk.base.logic.interactor.Effect
import com.vk.movika.sdk.base.logic.interactor.FlagEffect
import com.vk.movika.sdk.base.logic.interactor.LogicInteractor
import com.vk.movika.sdk.base.logic.interactor.LogicInteractorImpl
import com.vk.movika.sdk.base.ui.GameUiState
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.logW
import com.vk.movika.sdk.utils.scanWithExtractInitial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

class GamePresenter(
    flagEffect: FlagEffect,
    logicInteractorImpl: LogicInteractorImpl,
    presenterMarker: PresenterMarkerImpl
) {

    private val interactor: Effect = flagEffect
    private val logicInteractor: LogicInteractor = logicInteractorImpl
    private val view: PresenterMarker = presenterMarker

    /**
     * Read only when the snapshot accumulator is seeded and overwritten after every emitted UI
     * state, so it mirrors the last published uiState.
     */
    private var gameState = GameLogicState()
    var uiState = GameUiState()
        private set

    /**
     * Each returned snapshot holds only the results of this batch, because items start empty
     * rather than carrying over prevState's items; an empty batch returns prevState itself.
     */
    fun applyActions(
        prevState: ManifestState<GameLogicSnapshot>,
        payload: ManifestState<List<LogicCommand>>
    ): ManifestState<GameLogicSnapshot> {
        val actions: List<LogicCommand> = payload.payload
        logD(this, TAG) { "distributeActions: ${actions.map { it.name }}" }
        if (actions.isEmpty()) return prevState
        val manifest = payload.manifest
        val initialSnapshot = GameLogicSnapshot(
            state = prevState.payload.state,
            items = emptyList()
        )

        // Commands run in order, and each one sees the logic state left by the previous one.
        val snapshot = actions.fold(initialSnapshot) { acc, command ->
            when (command) {
                is NavigationCommand -> {
                    // The result's state becomes the accumulator state, so with two navigation
                    // commands in one batch the second is calculated from the state produced by
                    // the first.
                    val result = logicInteractor.calculateNext(acc.state, command, manifest)
                    // Only results that carry a callback are logged, at warning level when enabled
                    // and debug level otherwise; the result is appended either way.
                    if (result is ConditionalCallbackCommand && result.callback != null) {
                        val message = { "distributeActions: Empty result! Reason: ${result.reason}" }
                        if (result.enabled) {
                            logW(this, TAG, message)
                        } else {
                            logD(this, TAG, message)
                        }
                    }
                    GameLogicSnapshot(
                        state = result.state,
                        items = acc.items + result
                    )
                }

                is PlayerCommand -> {
                    // Player commands map to playback or loop results and leave the logic state
                    // untouched.
                    val playerResult = when (command) {
                        is PauseCommand -> PlaybackState(
                            isPaused = true,
                            currentTime = command.timeMillis,
                            snapshot = (interactor as FlagEffect).seekEnabled
                        )

                        is PlayCommand -> PlaybackState(
                            isPaused = false,
                            currentTime = command.positionMillis,
                            snapshot = false
                        )

                        is SetLoopPlayerCommand -> SetLoopValueCommand(
                            isLoop = command.enabled
                        )

                        ChangeAudioTrackCommand -> TODO()
                        ChangeSubtitlesCommand -> TODO()
                    }
                    GameLogicSnapshot(
                        state = acc.state,
                        items = acc.items + playerResult
                    )
                }
            }
        }
        // The manifest comes from the incoming payload, not from prevState.
        return ManifestState(
            manifest = manifest,
            payload = snapshot
        )
    }

    fun observeState(intentFlow: Flow<NullableIntentWithManifest>): Flow<GameUiState> {
        logD(this, TAG) { "observeState" }
        // For example, events (M1, A) then (null, B) become (M1, A) and (M1, B); the initial
        // all-null seed has no intent, so mapNotNull drops it.
        return intentFlow
            .scan(NullableIntentWithManifest(null, null)) { prevValue, value ->
                NullableIntentWithManifest(value.manifest ?: prevValue.manifest, value.intent)
            }
            .mapNotNull { value ->
                value.intent?.let { intent -> ManifestState(value.manifest, intent) }
            }
            .map { state -> ManifestState(state.manifest, view.toAction(state.payload)) }
            .scanWithExtractInitial(
                { newState -> ManifestState(newState.manifest, GameLogicSnapshot(gameState, emptyList())) },
                { acc, value -> applyActions(acc, value) }
            )
            // Only snapshots that produced results are passed on
            .filter { it.payload.items.isNotEmpty() }
            .scan(GameUiState()) { ui, state ->
                view.calculateWith(ui, state.manifest, state.payload.items)
            }
            .onEach {
                // Written as a side effect of collection, so uiState only advances while the
                // returned flow is being collected.
                uiState = it
                // Passing null for newTime keeps the time already held in the UI state.
                gameState = buildGameLogicState(it, null)
            }
    }

    companion object {
        private const val TAG = "GamePresenterImpl"

        /**
         * A non-null newTime overrides uiState.time; all other fields are ids or values copied
         * from the UI state.
         */
        fun buildGameLogicState(uiState: GameUiState, newTime: Long?): GameLogicState =
            GameLogicState(
                currentEpisode = uiState.manifest?.metadata?.id,
                currentChapter = uiState.chapter?.id,
                currentContainers = uiState.containers.map { it.id },
                nextChapter = uiState.nextChapter?.id,
                currentTime = newTime ?: uiState.time,
                history = uiState.history,
                isContainersLocked = uiState.isContainersLocked
            )
    }
}
