/*
 * Republishes each collected section type as a PlayerEffect.SectionType through the feature's
 * events, suspending until publish returns.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.section.TvSection
import kotlinx.coroutines.flow.FlowCollector

internal class SectionTypeCollector(
	private val feature: TvPlayerFeature
) : FlowCollector<TvSection.Type> {

	override suspend fun emit(value: TvSection.Type) {
		onSectionType(value)
	}

	private suspend fun onSectionType(type: TvSection.Type) {
		feature.events.publish(PlayerEffect.SectionType(type))
	}
}
