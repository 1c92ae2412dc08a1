/*
 * Events that PlayerEventsDelegate pushes to its sink. Most carry a single value; UiStateEvent
 * wraps a PlayerEvent, and FinishAndNextEvent is a singleton with no data.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.features.player.presentation.PlayerEvent
import app.tv.timeline.SegmentTimeline

internal sealed interface PlayerUiEvent {
    class BufferingEvent(val buffering: Boolean) : PlayerUiEvent
    object FinishAndNextEvent : PlayerUiEvent
    class LoadingEvent(val loading: Boolean) : PlayerUiEvent
    class ChapterIdEvent(val chapterId: String) : PlayerUiEvent
    class UiStateEvent(val uiState: PlayerEvent) : PlayerUiEvent
    class ChapterVideoEvent(val video: SegmentTimeline) : PlayerUiEvent
}
