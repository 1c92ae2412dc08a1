/*
 * Connects a player gesture controller to the caller's controls, either through supplied
 * visibility lambdas or by toggling a controls view directly. Every read of controller builds a
 * new GestureProvider and PlayerGestureController from the current params, so two reads give two
 * distinct controllers.
 */
package com.vk.dratavan.ui.gestures

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.vk.dratavan.ui.VideoView
import gesture.GestureController
import app.player.gesture.PlayerGestureController

class VideoGestures(
    private val context: Context,
    private val view: View,
    private var params: ControlsParams
) {
    val controller: GestureController
        get() = buildController(params)

    /**
     * The params argument shadows the field, and both lambdas capture it, so a built controller
     * keeps these params even if the field is later reassigned. Both when blocks are exhaustive
     * over the sealed interface, so a new subtype must be handled in each.
     */
    fun buildController(params: ControlsParams): PlayerGestureController {
        val gestures = GestureProvider()
        return PlayerGestureController(
            context = context,
            view = view,
            gestures = gestures,
            visibilityCheck = {
                when (params) {
                    is ControlsParams.VideoParams -> params.isControlsVisible()
                    is ControlsParams.Video2Params -> params.controlsView.isVisible
                }
            },
            visibilityAction = { visible ->
                when (params) {
                    is ControlsParams.VideoParams -> params.setControlsVisibility(visible)
                    is ControlsParams.Video2Params -> params.controlsView.isVisible = visible
                }
            }
        )
    }

    sealed interface ControlsParams {
        data class VideoParams(
            val videoView: VideoView,
            val isControlsVisible: () -> Boolean,
            val setControlsVisibility: (Boolean) -> Unit
        ) : ControlsParams

        /**
         * Setting isVisible to false makes the controls view GONE rather than INVISIBLE.
         */
        data class Video2Params(
            val controlsView: View
        ) : ControlsParams
    }

    companion object
}
