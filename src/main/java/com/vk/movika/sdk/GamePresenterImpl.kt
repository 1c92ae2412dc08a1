package com.vk.movika.sdk

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.ui.RenderState
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.utils.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Maps the player's events to render states: the logic processor moves the game state on, the
 * mapper turns the result into player commands and the reducer folds them into the next state.
 * Events before the first StartGameEvent have no manifest and are dropped. The flags of each
 * state only tell what this event changed.
 */
internal class GamePresenterImpl(
    private val mapper: DefaultPlayerCommandMapper,
    private val gameLogicProcessor: GameLogicProcessor,
    private val reducer: UiReducer,
) {
    fun map(events: Flow<LogicEvent>): Flow<RenderState> = flow {
        var manifest: Manifest? = null
        var gameState = GameLogicState()
        var renderState = RenderState()
        events.collect { event ->
            if (event is StartGameEvent) {
                manifest = event.manifest
                renderState = RenderState(event.manifest, null, null, false, emptyList(), 0L, RenderState.Flags(), 0)
            }
            val model = manifest ?: return@collect
            val (state, actions) = gameLogicProcessor.process(gameState, event, model)
            gameState = state
            val commands = mapper.map(event, state, actions)
            logD("GamePresenterImpl") { "map: $event -> ${commands.map { it.javaClass.simpleName }}" }
            if (commands.isEmpty()) return@collect
            val start = renderState.withFlags(RenderState.Flags())
            val reduced = commands.fold(start) { current, command -> reducer.applyUi(model, current, command) ?: current }
            val ended = renderState.showingContainers.filter { it.isInteractive } - reduced.showingContainers.toSet()
            val firstStarted = reduced.chapter != null && reduced.chapter != renderState.chapter &&
                reduced.chapter == model.initChapter && reduced.timePosition == 0L
            renderState = reduced.withFlags(
                reduced.flags.run {
                    RenderState.Flags(resetHistory, chapterSwitched, playNextChapter, chapterRestarted, seekRequested,
                        lastChapterEnded, firstStarted, gameEnded, startedInteractives.filter { it.isInteractive }, ended, openUri)
                }
            )
            emit(renderState)
        }
    }
}

private fun RenderState.withFlags(flags: RenderState.Flags) = RenderState(
    manifest, chapter, nextChapter, isPause, showingContainers, timePosition, isPausePlayback, history, flags, loopEnabled,
)
