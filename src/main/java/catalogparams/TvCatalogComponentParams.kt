package catalogparams

import android.content.Context
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.helphints.HelpHintsRepository
import deviceids.AndroidIds

/**
 * What TvCatalogComponentImpl takes from its parent components, read once.
 */
class TvCatalogComponentParams(
    val appContext: Context,
    val androidIds: AndroidIds,
    val authBridge: TvAuthBridge,
    val helpHints: HelpHintsRepository,
)
