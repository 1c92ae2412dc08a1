/*
 * Serves as the TV entry point for links that are opened from outside the app. It gives the base
 * redirect activity six link handlers and overrides its hooks. The query parameters of a viewed
 * URI are copied into a redirect tracker that is built on first use, and the URI is logged as a
 * deeplink-open stat event. The same URI can also be passed to the embedded browser.
 */
package com.vk.tv.presentation.base.links

import android.content.Intent
import android.view.ViewGroup
import appsession.AppSessionHolder
import appstart.TvAppStartInfo
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.stat.AppStartReporter
import com.vk.tv.features.embedded_browser.EmbeddedBrowserActivity
import com.vk.tv.stat.scheme.SchemeStatTv
import delegates.Lazy
import lazies.createLazy
import redirects.RedirectLinkHandler
import redirects.RedirectTracker
import session.SessionHolder
import tvstat.TvStatTracker
import urls.getQueryParameters

class TvLinkRedirectActivity : BaseLinkRedirectActivity() {

    /**
     * Built on first use from the application context; redirectTracker is built from it, so first
     * reading redirectTrackerValue creates both.
     */
    private val sessionHolder: Lazy<SessionHolder> = createLazy { AppSessionHolder(applicationContext) }
    private val redirectTracker: Lazy<RedirectTracker> = createLazy { RedirectTracker(sessionHolderValue) }

    val sessionHolderValue: SessionHolder
        get() = sessionHolder.value

    val redirectTrackerValue: RedirectTracker
        get() = redirectTracker.value

    override fun createLinkHandlers(): List<BaseLinkRedirectActivity.LinkHandler> {
        return listOf(
            TvVideoLinkHandler(),
            TvPlaylistLinkHandler(),
            TvAuthorLinkHandler(),
            RedirectLinkHandler(),
            TvSearchLinkHandler(),
            TvChannelsLinkHandler()
        )
    }

    /**
     * The redirect is skipped when the base class says so, when the intent is not ACTION_VIEW, or
     * when it has no URI; for example, an ACTION_MAIN launch is skipped even if it carries data.
     */
    override fun shouldSkipRedirect(): Boolean {
        return super.shouldSkipRedirect() ||
            intent.action != Intent.ACTION_VIEW ||
            intent.data == null
    }

    override fun handleDeeplinkParams() {
        val uri = intent.data ?: return
        // Every query pair is given to the tracker before the stat event is sent.
        getQueryParameters(uri).forEach { (key, value) ->
            redirectTrackerValue.putParam(key, value)
        }
        TvStatTracker.trackEvent(
            SchemeStatTv.EventScreen.TV_NOWHERE,
            SchemeStatTv.TypeDeeplinkOpen(
                SchemeStatTv.TypeDeeplinkOpen.EventType.DEEPLINK_OPEN,
                uri.toString()
            )
        )
    }

    override fun openEmbeddedBrowser() {
        val embeddedBrowserIntent = Intent(
            this,
            EmbeddedBrowserActivity::class.java
        )
        // Without a URI the method returns before startActivity, so the browser is never started
        // without data.
        embeddedBrowserIntent.data = intent.data ?: return
        startActivity(embeddedBrowserIntent)
    }

    override fun reportAppStart() {
        AppStartReporter.reportStart(
            AppStartReporter.StartMethod.DEEPLINK,
            this,
            TvAppStartInfo()
        )
    }

    /**
     * Returning null means this activity gives the base class no container view.
     */
    override fun getRootContainer(): ViewGroup? {
        return null
    }
}
