/*
 * Supplies three link redirect handlers, in list order, to the base redirect activity, and closes
 * the activity on intents it should not handle.
 */
package com.vk.tv.ui.deeplink

import android.content.Intent
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import app.redirect.ProfileLinkRedirect
import app.redirect.VideoLinkRedirect
import app.redirect.VideoTabRedirect

class TvLinkRedirectActivity : BaseLinkRedirectActivity() {
    /**
     * Built once, on first access.
     */
    override val redirectHandlers: List<BaseLinkRedirectActivity.RedirectHandler> by lazy {
        listOf(
            VideoTabRedirect(),
            VideoLinkRedirect(),
            ProfileLinkRedirect(),
        )
    }

    override fun shouldFinish(): Boolean {
        // Finishes when the base says so, when the action is not ACTION_VIEW, or when there is no
        // data URI; for example, a MAIN launch with no data finishes.
        return super.shouldFinish() || intent.action != Intent.ACTION_VIEW || intent.data == null
    }
}
