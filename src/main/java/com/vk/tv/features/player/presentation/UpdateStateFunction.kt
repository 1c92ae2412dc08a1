package com.vk.tv.features.player.presentation

import com.vk.tv.features.player.presentation.TvPlayerPatch as PlayerPatch

/**
 * Adapter so feature.updateState can be passed where a (PlayerPatch) -> Unit is expected.
 */
internal class UpdateStateFunction(
    private val feature: TvPlayerFeature
) : (PlayerPatch) -> Unit {

	private fun handlePatch(patch: PlayerPatch) = feature.updateState(patch)

	override fun invoke(patch: PlayerPatch) = handlePatch(patch)
}
