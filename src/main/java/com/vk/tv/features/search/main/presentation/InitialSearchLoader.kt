/*
 * Turns each event from feature.statsTracker.observeState() into a refresh via RefreshCollector.
 * An upstream error goes to ErrorLoggingCollector, after which the flow completes and invoke
 * returns.
 */
package com.vk.tv.features.search.main.presentation

import kotlinx.coroutines.flow.catch

/**
 * Подписка на события обновления с логированием ошибок
 */
@Suppress("ValueParameter")
internal class InitialSearchLoader(
    private val feature: TvSearchFeature,
) {

    suspend operator fun invoke() {
        feature.statsTracker.observeState()
            .catch { throwable ->
                ErrorLoggingCollector().invoke(throwable)
            }
            .collect(RefreshCollector(feature))
    }
}
