/*
 * Redirect handler for the bare video tab link: it matches only the exact path "/video", then
 * brings the main activity forward without a redirect extra.
 */
package app.redirect

import android.content.Context
import android.content.Intent
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.navigation.NavigationArgs

class VideoTabRedirect : BaseLinkRedirectActivity.RedirectHandler {

    @Suppress("RedundantOverride")
    override fun isApplicable(intent: Intent): Boolean {
        return super.isApplicable(intent)
    }

    override fun handle(context: Context, intent: Intent) {
        context.startActivity(
            Intent(context, NavigationArgs.mainActivityClass()).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        )
    }

    override fun matches(context: Context, intent: Intent): Boolean {
        intent.data?.apply {
            val isPathVideo = path == "/video"
            if (isPathVideo && lastPathSegment == "video") {
                return true
            }
        }
        return false
    }
}
