package app.redirect

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.dto.userid.UserIdUtils
import app.dto.userid.isNonZero
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.dto.common.id.UserId
import com.vk.navigation.NavigationArgs
import com.vk.tv.entity.TvLinkRedirectModel

/**
 * matches fills ownerId and videoId, which handle then sends, so a successful matches must come
 * first.
 */
class VideoLinkRedirect : BaseLinkRedirectActivity.RedirectHandler {
    private var videoId = 0L
    private var ownerId: UserId = UserId(0L)

    @Suppress("RedundantOverride")
    override fun isApplicable(intent: Intent): Boolean {
        return super.isApplicable(intent)
    }

    override fun handle(context: Context, intent: Intent) {
        context.startActivity(Intent(context, NavigationArgs.mainActivityClass()).apply {
            putExtra(
                "redir_arg",
                TvLinkRedirectModel.OpenVideo(ownerId, videoId)
            )
        })
    }

    override fun matches(context: Context, intent: Intent): Boolean {
        intent.data?.apply {
            val isPathVideo = path?.contains("/video") == true
            if (isPathVideo && lastPathSegment != null) {
                // The pattern is unanchored, so a longer segment can match. The minus is
                // captured with the owner id, so "video-123_456" yields a negative owner id.
                val pattern = Regex("video(-?[0-9]{1,19})_([0-9]{1,19})")
                if (pattern.containsMatchIn(lastPathSegment.orEmpty())) {
                    return parseVideoIds(pattern)
                }
            }
        }
        return false
    }

    private fun Uri.parseVideoIds(pattern: Regex): Boolean {
        pattern.find(lastPathSegment.orEmpty(), 0)?.groupValues?.forEachIndexed { i, value ->
            when (i) {
                // A 19-digit value outside the Long range fails the match.
                // For "video-123_456", the owner id is -123.
                1 -> ownerId = UserId(value.toLongOrNull() ?: return false)
                2 -> videoId = value.toLongOrNull() ?: return false
            }
        }
        // A zero owner or video id, e.g. "video0_5", fails the match.
        return ownerId.isNonZero && videoId != 0L
    }
}
