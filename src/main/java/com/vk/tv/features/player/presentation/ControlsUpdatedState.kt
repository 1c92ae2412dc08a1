/*
 * Inline value wrapper that passes PlayerControls as a PlayerAction2 and is logged as
 * Update(controls=...).
 */
package com.vk.tv.features.player.presentation

@JvmInline
value class ControlsUpdatedState(
    val controls: PlayerControls
): PlayerAction2 {
    override fun toString(): String = "Update(controls=$controls)"
}
