/*
 * Callback that sends SpeedSelected with the speed captured at construction to onAction on every
 * call. The speed's range is not checked here.
 */
package com.vk.tv.features.player.presentation.views

import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.SpeedSelected

internal class SpeedSelectedAction(
    private val onAction: (PlayerAction) -> Unit,
    private val speed: Float
) : Function0<Unit> {
    override fun invoke() {
        onAction(SpeedSelected(speed))
    }
}
