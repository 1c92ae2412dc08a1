package clipid

import app.tv.content.TvContentLinks
import com.vk.tv.domain.model.media.TvPlayableContent

/**
 * The id a clip is loaded by (TvClipLoadData.id), as the catalog builds it.
 */
object ClipIds {
    fun idOf(clip: TvPlayableContent): String = TvContentLinks.getContentKey(clip)
}
