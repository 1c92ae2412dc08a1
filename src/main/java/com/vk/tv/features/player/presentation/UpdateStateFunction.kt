package com.vk.tv.features.player.presentation

import com.vk.tv.features.player.presentation.TvPlayerPatch

/**
 * Adapter so feature.updateState can be passed where a (TvPlayerPatch) -> Unit is expected.
 */
internal class UpdateStateFunction(
    private val feature: TvPlayerFeature
) : (TvPlayerPatch) -> Unit {

	private fun handlePatch(patch: TvPlayerPatch) = feature.updateState(patch)

	override fun invoke(patch: TvPlayerPatch) = handlePatch(patch)
}
