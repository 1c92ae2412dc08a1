/*
 * Passes each emitted value, cast to Boolean and negated, to updateTextColor.
 */
package com.vk.catalog2.core.holders.music.ui

import kotlinx.coroutines.flow.FlowCollector

class ThemeCollector<T>(private val boundView: MusicCatalogVkTabContent) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        boundView.updateTextColor(!(value as Boolean))
    }
}
