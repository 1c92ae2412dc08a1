/*
 * Sets the border focus state for a page. It becomes UNFOCUSED unless the page is shown, the
 * border is focused and clip animations are on. In that case it becomes FOCUS_GAINED, then
 * FOCUS_IDLE five seconds later.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.n1_2
import kotlinx.coroutines.delay

suspend fun borderFocusResetJob(
    isCurrentPageShown: Boolean,
    isBorderFocused: Boolean,
    view: TvClipPlayerView,
    borderFocusState: n1_2<LocationDelegate>,
) {
    if (!isCurrentPageShown || !isBorderFocused || !view.isClipAnimationsOn) {
        TvClipPlayerView.setBorderFocusState(borderFocusState, LocationDelegate.UNFOCUSED)
    } else {
        TvClipPlayerView.setBorderFocusState(borderFocusState, LocationDelegate.FOCUS_GAINED)
        // If the calling coroutine is cancelled during this wait, FOCUS_IDLE is never written and
        // the state stays FOCUS_GAINED.
        delay(5000L)
        TvClipPlayerView.setBorderFocusState(borderFocusState, LocationDelegate.FOCUS_IDLE)
    }
}
