/*
 * Recognizes vkvideo links with authority "video" whose last path segment is "search", and
 * forwards them to the main activity as an open-search request. matches() stores the link's query
 * in the query field, which handle() later reads, so matches() has to run first.
 */
package com.vk.tv.presentation.base.links

import android.content.Context
import android.content.Intent
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.navigation.NavigationArgs

class SearchLinkRedirectHandler : BaseLinkRedirectActivity.RedirectHandler {
    var query: String = ""

    override fun handle(context: Context, intent: Intent) {
        val redirIntent = Intent(context, NavigationArgs.mainActivityClass())
        redirIntent.putExtra(
            "redir_arg",
            TvLinkRedirectModel.OpenSearch(query)
        )
        context.startActivity(redirIntent)
    }

    override fun matches(context: Context, intent: Intent): Boolean {
        intent.data?.let { uri ->
            if (uri.scheme == "vkvideo" && uri.authority == "video" && uri.lastPathSegment == "search") {
                val queryText: String? = uri.getQueryParameter("query")
                // A link without a query parameter still matches and opens search with an empty
                // query.
                query = queryText ?: ""
                return true
            }
        }
        return false
    }
}
