package cast.session2

import com.google.android.gms.cast.MediaInfo
import androidx.mediarouter.media.MediaRouter.RouteInfo

/**
 * Состояние запущенной сессии Google Cast.
 */
class CastSessionState {

    var route: RouteInfo? = null
    var mediaInfo: MediaInfo? = null

    /**
     * Возвращает true, если хоть одно значение отличаются от соответствующего текущего значения.
     */
    fun differsFrom(
        route: RouteInfo?,
        mediaInfo: MediaInfo?
    ): Boolean {
        // The route is compared by reference and mediaInfo by equals, so an equal but distinct
        // route instance still counts as a difference.
        return this.route !== route || this.mediaInfo != mediaInfo
    }

    /**
     * Overwrites both fields at once, including with nulls.
     */
    fun update(
        route: RouteInfo?,
        mediaInfo: MediaInfo?
    ) {
        this.route = route
        this.mediaInfo = mediaInfo
    }
}
