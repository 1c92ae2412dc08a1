/*
 * Looks up media lists and container settings by a set of content types. The varargs become a set,
 * so order and duplicates don't matter: (A, B) and (B, A, A) hit the same key. Unknown keys give
 * an empty list or null.
 */
package tv.media

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

class TvMediaStore(
    private val settingsByTypes: Map<Set<TvMediaContentType>, TvMediaContainerLink?>,
    private val mediaByTypes: Map<Set<TvMediaContentType>, List<TvMedia>>
) {

    fun getMedia(vararg types: TvMediaContentType) = mediaByTypes[types.toSet()] ?: emptyList()
    fun getSettings(vararg types: TvMediaContentType) = settingsByTypes[types.toSet()]
}
