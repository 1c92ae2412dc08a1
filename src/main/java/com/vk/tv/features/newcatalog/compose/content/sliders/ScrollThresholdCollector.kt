package com.vk.tv.features.newcatalog.compose.content.sliders

import androidx.compose.foundation.lazy.LazyListState

import com.vk.tv.features.newcatalog.TvCatalogUiEvent

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

// Collects scroll offsets and reports changes of the top bar shadow
internal class ScrollThresholdCollector(
    private val flag: Ref.BooleanRef,
    private val onEvent: (TvCatalogUiEvent) -> Unit,
    private val listState: LazyListState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        checkScrollThreshold(firstVisibleItemScrollOffset = value)
    }

    private fun checkScrollThreshold(firstVisibleItemScrollOffset: Int) {
        // Only offsets below -100 count. -150 qualifies, while -100 does not.
        val isTopReached = firstVisibleItemScrollOffset < -100
        when {
            // While the shadow is on, it turns off once the offset is no longer past the threshold. The flag
            // allows one event per change.
            flag.element && !isTopReached -> {
                onEvent(TvCatalogUiEvent.TopBarShadowChanged(false))
                flag.element = false
            }

            isTopReached && !flag.element && !listState.a() -> {
                onEvent(TvCatalogUiEvent.TopBarShadowChanged(true))
                flag.element = true
            }

            // Do nothing
        }
    }
}
