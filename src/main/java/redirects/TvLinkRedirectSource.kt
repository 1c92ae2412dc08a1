package redirects

import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import io.reactivex.rxjava3.core.Observable

/**
 * The stream of link redirects (open a video, open a search) that the menu follows.
 */
interface TvLinkRedirectSource {
    fun observe(): Observable<TvLinkRedirectModel>
}
