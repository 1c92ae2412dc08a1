package com.vk.tv.features.player.presentation

/**
 * Adapter so feature.updateState can be passed where a (PlayerPatch) -> Unit is expected.
 */
internal class UpdateStateFunction(
    private val feature: TvPlayerFeature
) : (PlayerPatch) -> Unit {

	private fun handlePatch(patch: PlayerPatch) = feature.updateState(patch)

	override fun invoke(patch: PlayerPatch) = handlePatch(patch)
}
