package repositoryparams

import android.content.Context
import com.vk.tv.data.db.source.TvCodecInfoDbSource

/**
 * What TvRepositoryComponentImpl builds its repositories from.
 */
class TvRepositoryParams(
    val context: Context,
    val codecInfoDbSource: TvCodecInfoDbSource,
)
