/*
 * Declares storage for playback positions and progress of media resources as Duration values.
 * Resources may be null, the current media id is settable, and getProgress streams progress pairs
 * through an Observable.
 */
package app.tv.repository

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaResource
import io.reactivex.rxjava3.core.Observable
import kotlin.time.Duration

interface TvPlayerPositionStore {
    fun getPosition(resource: TvMediaResource?, useSavedPosition: Boolean = true): Duration
    fun getProgress(): Observable<Pair<Any, TvProgress>>
    fun getProgressFraction(resource: TvMediaResource?): TvProgress
    fun setCurrentMediaId(mediaId: String?)
    fun savePosition(resource: TvMediaResource?, position: Duration)
    fun clearPosition()
    fun getCurrentId(): String?
}
