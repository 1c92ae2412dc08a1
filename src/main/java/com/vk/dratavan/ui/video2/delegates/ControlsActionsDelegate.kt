/*
 * Wraps one click callback into two ready-made actions, one reporting RichRightTextImpl and one
 * reporting ProgressActions, and names BUFFERING, PLAYING and PAUSE as the active player states.
 */
package com.vk.dratavan.ui.video2.delegates

import com.vk.dratavan.ui.video2.PlayerState
import playeractions.BannerItem
import playeractions.ProgressActions
import playeractions.RichRightTextImpl
import one.video.controls20.SimpleControlsView

class ControlsActionsDelegate(
    private val controlsView: SimpleControlsView,
    onActionClick: (click: BannerItem) -> Unit,
) {
    val bufferingAction: () -> Unit = { onActionClick(RichRightTextImpl) }
    val playingAction: () -> Unit = { onActionClick(ProgressActions) }

    val activeStates: Set<PlayerState> = setOf(
        PlayerState.BUFFERING,
        PlayerState.PLAYING,
        PlayerState.PAUSE
    )
}
