/*
 * Wraps a TvSearchFeature as a plain function, forwarding each SearchEvent to its updateState.
 */
package com.vk.tv.features.search.main.presentation

internal class TvSearchFeatureUpdateState(private val feature: TvSearchFeature) : (SearchEvent) -> Unit {
    override fun invoke(event: SearchEvent): Unit = feature.updateState(event)
}
