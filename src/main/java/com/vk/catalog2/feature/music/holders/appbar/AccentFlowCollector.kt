/*
 * Passes each toolbar-expanded value to applyAccent inverted, so collapsing turns the accent on.
 */
package com.vk.catalog2.feature.music.holders.appbar

import kotlinx.coroutines.flow.FlowCollector

class AccentFlowCollector(private val content: MusicCatalogVkTabContent) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        content.applyAccent(!value)
    }
}
