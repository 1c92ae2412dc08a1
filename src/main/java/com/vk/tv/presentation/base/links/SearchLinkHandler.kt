/*
 * Recognizes search deep links and reopens the main activity with an OpenSearch redirect that
 * carries the search query. Call parse first and call launch only if parse returns true, because
 * launch reads the query that parse stored.
 */
package com.vk.tv.presentation.base.links

import android.content.Context
import android.content.Intent
import app.context.AllowedHosts
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.navigation.NavigationArgs

internal class SearchLinkHandler : BaseLinkRedirectActivity.LinkHandler {

    private var query = String()

    override fun parse(context: Context, intent: Intent): Boolean {
        val uri = intent.data ?: return false

        // Only a vkvideo link on an allowed host whose last path segment is exactly "search"
        // matches. Any other link leaves the earlier query in place.
        if (uri.scheme == "vkvideo" &&
            AllowedHosts.hosts().contains(uri.authority) &&
            uri.lastPathSegment == "search") {
            // If the query parameter is missing, the query becomes an empty string, so launch
            // still opens search.
            query = uri.getQueryParameter("query").orEmpty()
            return true
        }
        return false
    }

    override fun launch(context: Context, intent: Intent) {
        val searchIntent = Intent(context, NavigationArgs.mainActivityClass())
        searchIntent.putExtra(
            "redir_arg",
            TvLinkRedirectModel.OpenSearch(query = query)
        )
        context.startActivity(searchIntent)
    }
}
