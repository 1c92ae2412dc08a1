package app.tv.repository

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaResource
import io.reactivex.rxjava3.core.Observable as l_2

interface TvPlayerPositionStore {
    /**
     * useSavedPosition defaults to true. Both reads and writes accept a null resource.
     */
    fun getPosition(resource: TvMediaResource?, useSavedPosition: Boolean = true): Long
    fun getProgress(): l_2<Pair<Any, TvProgress>>
    fun getProgressFraction(resource: TvMediaResource?): Float
    fun setCurrentMediaId(mediaId: String?)
    fun savePosition(resource: TvMediaResource?, position: Long)
    fun clearPosition()
    fun getCurrentId(): String?
}
