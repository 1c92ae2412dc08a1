/*
 * Builds a log line that names the focus key of a focus request.
 */
package com.vk.tv.features.player.presentation.views

import com.vk.tv.features.player.presentation.PlayerControlsState

internal class FocusKeyLogLambda(
    private val state: PlayerControlsState.Focus
) : Function0<String> {
    /**
     * The cast throws ClassCastException unless state is a Focus.Request, so only create this for
     * request states.
     */
    override fun invoke(): String =
        "ANDROID_TV requestFocus focusKey: ${
            (state as PlayerControlsState.Focus.Request).focusKey
        }"
}
