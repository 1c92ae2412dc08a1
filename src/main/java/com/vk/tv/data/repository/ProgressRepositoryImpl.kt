/*
 * Converts the shared WatchProgressTracker percentage stream into TvProgress values. The result is
 * exposed both as an Rx Observable and, for coroutine code, as a Flow built from the same
 * Observable.
 */
package com.vk.tv.data.repository

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.utils.WatchProgressTracker
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import progress.ProgressApi
import tv.domain.repository.TvProgressSource
import repository.ProgressRepository

class ProgressRepositoryImpl(
    private val api: ProgressApi,
) : TvProgressSource, ProgressRepository {
    /**
     * Sample values: 0 gives UNSET, 5 gives 0.05 raised to 0.08, 50 gives 0.5, 150 gives 0.05
     * capped at 1.0, and a negative percent gives 0.08.
     */
    override fun observeProgress(): Observable<Pair<Any, TvProgress>> =
        WatchProgressTracker
            .progressUpdates.map { (id, progressPercent) ->
                id to TvProgress.of(
                    when (progressPercent) {
                        0 -> TvProgress.UNSET
                        // Any non-zero progress is kept between 0.08 and 1.0
                        else -> TvProgress.validate(
                            raw = (progressPercent / 100f).coerceIn(0.08f, 1.0f),
                        )
                    },
                )
            }

    /** The same updates as a flow, for the suspend features. */
    override fun progressUpdates(): Flow<Pair<Any, TvProgress>> = observeProgress().asFlow()

    companion object
}
