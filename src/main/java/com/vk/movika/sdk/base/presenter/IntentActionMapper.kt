/*
 * Turns each incoming LogicEvent, paired with its manifest, into an ordered list of LogicCommands
 * and passes that list downstream under the same manifest. As a FlowCollector it sits between a
 * flow of events and a collector of commands, so each event it receives leads to one downstream
 * emission. Play and pause events that carry a position become a time update followed by the play
 * or pause command. A GameState becomes an init command followed by the command that starts play
 * or pause.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.ChapterJumpCommand
import com.vk.movika.sdk.base.logic.dto.ChapterJumpEvent
import com.vk.movika.sdk.base.logic.dto.ContainerBindCommand
import com.vk.movika.sdk.base.logic.dto.ContainerTimeoutCommand
import com.vk.movika.sdk.base.logic.dto.EndAllChaptersCommand
import com.vk.movika.sdk.base.logic.dto.EndAllChaptersEvent
import com.vk.movika.sdk.base.logic.dto.EventBindEvent
import com.vk.movika.sdk.base.logic.dto.EventTimeOutEvent
import com.vk.movika.sdk.base.logic.dto.GameState
import com.vk.movika.sdk.base.logic.dto.InitCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveCommand
import com.vk.movika.sdk.base.logic.dto.InteractiveEvent
import com.vk.movika.sdk.base.logic.dto.LogicCommand
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.logic.dto.PauseCommand
import com.vk.movika.sdk.base.logic.dto.PauseEvent
import com.vk.movika.sdk.base.logic.dto.PlayCommand
import com.vk.movika.sdk.base.logic.dto.PlayEvent
import com.vk.movika.sdk.base.logic.dto.SeekCommand
import com.vk.movika.sdk.base.logic.dto.SeekEvent
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartCommand
import com.vk.movika.sdk.base.logic.dto.SeekToChapterStartEvent
import com.vk.movika.sdk.base.logic.dto.SeekToPreviousChapterCommand
import com.vk.movika.sdk.base.logic.dto.SeekToPreviousChapterEvent
import com.vk.movika.sdk.base.logic.dto.SetHistoryCommand
import com.vk.movika.sdk.base.logic.dto.SetHistoryEvent
import com.vk.movika.sdk.base.logic.dto.SetLoopEvent
import com.vk.movika.sdk.base.logic.dto.SetLoopPlayerCommand
import com.vk.movika.sdk.base.logic.dto.SwitchChapterCommand
import com.vk.movika.sdk.base.logic.dto.SwitchChapterEvent
import com.vk.movika.sdk.base.logic.dto.UpdateTimeCommand
import com.vk.movika.sdk.base.logic.dto.UpdateTimeEvent
import com.vk.movika.sdk.utils.logD
import kotlinx.coroutines.flow.FlowCollector

/**
 * The presenter is used here only as the receiver for debug logging, and downstream receives the
 * mapped command lists.
 */
internal class IntentActionMapper(
    private val downstream: FlowCollector<ManifestState<List<LogicCommand>>>,
    private val presenter: GamePresenter,
) : FlowCollector<ManifestState<LogicEvent>> {
    /**
     * Logs the event, maps it, then emits once with the original manifest, so the commands stay
     * tied to the manifest they came from.
     */
    override suspend fun emit(value: ManifestState<LogicEvent>) {
        val intent = value.payload
        presenter.logD("GamePresenterImpl", ToActionLog(intent))
        // The when is used as an expression with no else branch, so it must cover every LogicEvent
        // subtype, and a new event type will not compile until a branch is added here.
        val actions = when (intent) {
            is SwitchChapterEvent ->
                listOf(SwitchChapterCommand(intent.fromChapter, intent.toChapter))
            is InteractiveEvent -> listOf(InteractiveCommand(intent.invocation))
            is EndAllChaptersEvent -> listOf(EndAllChaptersCommand(intent.chapter))
            is EventTimeOutEvent -> listOf(ContainerTimeoutCommand(intent.container))
            is UpdateTimeEvent -> listOf(UpdateTimeCommand(intent.time))
            is PlayEvent -> {
                // With no position, only PlayCommand(null) is sent. With one, for example
                // positionMillis = 5000, the list is UpdateTimeCommand(5000) and then
                // PlayCommand(5000), so the time is set before play is requested.
                if (intent.positionMillis == null) {
                    listOf(PlayCommand(null))
                } else {
                    listOf(
                        UpdateTimeCommand(intent.positionMillis),
                        PlayCommand(intent.positionMillis)
                    )
                }
            }
            is PauseEvent -> {
                // Pause follows the same split: a known time is recorded with UpdateTimeCommand
                // before the pause command, and a null time yields only PauseCommand(null).
                if (intent.timeMillis == null) {
                    listOf(PauseCommand(null))
                } else {
                    listOf(
                        UpdateTimeCommand(intent.timeMillis),
                        PauseCommand(intent.timeMillis)
                    )
                }
            }
            is EventBindEvent -> listOf(ContainerBindCommand(intent.container))
            is ChapterJumpEvent -> listOf(ChapterJumpCommand(intent.chapterId))
            is SeekEvent -> listOf(SeekCommand(intent.position, intent.duration, intent.accurate))
            is GameState -> {
                // Init comes first so that logic state, history, content id and session id are in
                // place before playback is requested. Only a state whose isPause is true starts
                // paused; a null state or any other value starts playing.
                listOf(
                    InitCommand(
                        gameLogicState = intent.state?.initGameLogicState,
                        history = intent.history,
                        contentId = intent.contentId,
                        sessionId = intent.sessionId,
                    ),
                    if (intent.state?.isPause == true) {
                        PauseCommand(null)
                    } else {
                        PlayCommand(null)
                    }
                )
            }
            is SetLoopEvent -> listOf(SetLoopPlayerCommand(intent.enabled))
            is SetHistoryEvent -> listOf(SetHistoryCommand(intent.history))
            is SeekToChapterStartEvent -> listOf(SeekToChapterStartCommand(intent.fromStart))
            is SeekToPreviousChapterEvent -> listOf(SeekToPreviousChapterCommand(intent.fromStart))
        }
        // The manifest from the incoming value is passed through unchanged.
        downstream.emit(ManifestState(value.manifest, actions))
    }
}
