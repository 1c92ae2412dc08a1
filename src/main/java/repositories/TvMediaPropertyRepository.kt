package repositories

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaResource
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow

/**
 * The media-property repository that TvRepositoryComponent hands out: resume positions and
 * progress of a media resource, and the chosen subtitle language.
 */
interface TvMediaPropertyRepository {
    val subtitleLanguage: String?
    fun getResumePosition(resource: TvMediaResource, offset: Boolean): Duration
    fun savePosition(resource: TvMediaResource, position: Duration)
    fun clearSubtitleLanguage()
    fun setSubtitleLanguage(lang: String)
    fun getProgressFlow(): Flow<Pair<String, TvProgress>>
    fun getProgress(resource: TvMediaResource, defaultOffset: Boolean): Float
}
