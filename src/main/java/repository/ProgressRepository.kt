package repository

import com.vk.tv.domain.model.TvProgress
import kotlinx.coroutines.flow.Flow

/**
 * Watch progress as it changes: the video's id with its new progress.
 */
interface ProgressRepository {
    fun progressUpdates(): Flow<Pair<Any, TvProgress>>
}
