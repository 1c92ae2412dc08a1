/*
 * Redirect handler for links whose path contains "/video" and whose last segment holds an "@"
 * name; it opens the main activity with an open-author request. matches must run before handle,
 * because it stores the captured name in the username field that handle reads.
 */
package app.redirect

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.navigation.NavigationArgs
import com.vk.tv.entity.TvLinkRedirectModel

class ProfileLinkRedirect : BaseLinkRedirectActivity.RedirectHandler {
    private var username = ""

    override fun isApplicable(intent: Intent): Boolean {
        return super.isApplicable(intent)
    }

    override fun handle(context: Context, intent: Intent) {
        context.startActivity(
            Intent(context, NavigationArgs.mainActivityClass()).apply {
                putExtra(
                    "redir_arg",
                    TvLinkRedirectModel.OpenAuthor(username)
                )
            }
        )
    }

    override fun matches(context: Context, intent: Intent): Boolean {
        intent.data?.apply {
            val isPathVideo = path?.contains("/video") == true
            if (isPathVideo && lastPathSegment != null) {
                // The pattern is unanchored, so it matches from the first "@" to the end of the
                // segment; "/video/@john" yields "@john", with the "@" kept.
                val pattern = Regex("@.+")

                if (pattern.containsMatchIn(lastPathSegment.orEmpty())) {
                    return extractUsername(pattern)
                }
            }
        }
        return false
    }

    private fun Uri.extractUsername(pattern: Regex): Boolean {
        val lastPathIds = pattern.find(lastPathSegment.orEmpty(), 0)
        lastPathIds?.groupValues?.forEachIndexed { i, value ->
            when (i) {
                0 -> {
                    // Group 0 is the whole match, and ".+" keeps it non-empty.
                    if (value.isNotEmpty()) {
                        username = value
                        return true
                    }
                }
            }
        }
        return false
    }
}
