/*
 * Builds the views shown around an embedded web app: a start screen while it launches, the browser
 * screen that holds the web view, and an error screen with retry. createView chooses between an
 * external placeholder, a bare spinner, a tinted splash or a plain loading layout.
 * createViewWithState puts the restored or fallback view into the browser layout and stores that
 * layout as container. onCreateErrorView stores its layout as rootView. The companion close and
 * back handlers hide the current screen, show container only if createViewWithState has set it,
 * and re-enable launchParams.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsTracker
import app.superapp.view.AppBrowserContract
import app.superapp.view.AppEventHandler
import app.superapp.view.AppViewHost
import auth.ui.AuthConfig
import bridges.AnalyticsLogger
import bridges.ImageSource
import app.browser.webview.BrowserController
import com.vk.auth.ui.VkAuthToolbar
import com.vk.core.extensions.color
import com.vk.core.extensions.describe
import com.vk.core.extensions.fadeIn
import com.vk.core.extensions.gone
import com.vk.core.extensions.invisible
import com.vk.core.extensions.visible
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.ColorUtils
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.browser.internal.utils.WebAppSplashColors
import com.vk.superapp.browser.ui.VkAppBrowserPresenter
import com.vk.superapp.browser.ui.callback.BrowserCallback
import icons.DrawableResources
import resources.ThemeAttrs
import superappui.R
import app.ui.theme.ThemeResolver
import viewstate.ViewState
import authui.R as AuthR

/**
 * wrapperFactory wraps a layout in a header, and its flag is true for error screens and false for
 * the browser screen; callbackFactory builds the browser callback for the browser_container frame.
 */
class WebAppViewDelegate(
    private val launchParams: AppBrowserContract,
    private val browser: AppBrowser,
    private val uiCallbacks: VkAppBrowserPresenter,
    private val statsTracker: AnalyticsTracker,
    private val contextProvider: () -> Context,
    private val closeAction: () -> Unit,
    private val wrapperFactory: (ViewGroup, Boolean) -> ViewGroup,
    private val callbackFactory: (FrameLayout) -> BrowserCallback,
    private val restoreHandler: AppEventHandler
) : AppViewHost {

    /**
     * Set only by onCreateErrorView, to the possibly wrapped error layout, including the fallback
     * made by createDefaultView; onBackClicked hides it.
     */
    override var rootView: View? = null
        private set

    /**
     * Holds the unwrapped browser screen root even when createViewWithState returns a header
     * wrapper, so the click handlers re-show the inner layout.
     */
    override var container: ViewGroup? = null
        private set

    override var errorContainer: ViewGroup? = null
        private set

    override var errorState: ViewState? = null
        private set

    private var errorView: View? = null
    private var loadingBar: ProgressBar? = null
    /**
     * Filled by applyLogo on the splash path and cleared by detachView.
     */
    private var logoView: ImageView? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The provider may supply a ready view for this app id, and its close callback runs
        // closeAction; when it does, every other branch is skipped.
        val placeholder = AnalyticsLogger.provider().createPlaceholder(
            launchParams.appId,
            inflater,
            parent
        ) { closeAction() }

        if (placeholder != null) {
            return placeholder
        }

        // With no web app yet, this returns early with a spinner built in code, so no close button
        // or toolbar is bound.
        if (launchParams.webApp == null) {
            return createLoadingView()
        }

        // On the splash path the background colour is applied first because the tint for both the
        // logo and the spinner is derived from it.
        val result = if (launchParams.isReady) {
            val app = launchParams.application
            val layout = inflater.inflate(R.layout.splash_screen, parent, false) as ViewGroup
            bindSplashScreen(app, layout)

            val bgColor = WebAppSplashColors.getSplashBackgroundColor(app)
            bgColor?.let(layout::setBackgroundColor)
            // For example, a null or pure white background gives the theme's secondary icon
            // colour, and a dark background gives 0x5BFFFFFF.
            val tintColor = pickTintColor(bgColor)
            applyLogo(tintColor, layout, app)

            val pb = layout.findViewById<ProgressBar>(R.id.splash_progress)
            pb.indeterminateDrawable
                .setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
            layout
        } else {
            inflater.inflate(R.layout.loading_screen, parent, false) as ViewGroup
        }

        // The close button is optional in both layouts; when present, it hides this screen and
        // rootView and shows container.
        result.findViewById<View>(R.id.close_button)?.let { btn ->
            btn.setOnClickListener { onBackClicked(result, this, it) }
        }

        // The toolbar is bound for both the splash and the loading layouts, with the context taken
        // fresh from contextProvider.
        val toolbar = result.findViewById<VkAuthToolbar>(AuthR.id.toolbar)
        val tracker = AuthConfig.authTracker
        val trackerContext = contextProvider()
        tracker.bindToolbar(toolbar, trackerContext)

        return result
    }

    /**
     * Releases the cached child views and removes the browser view from its parent, so the same
     * view can be added to a new layout later.
     */
    override fun detachView() {
        errorContainer = null
        errorView = null
        logoView = null
        loadingBar = null
        browser.state.view?.let { childView ->
            (childView.parent as? ViewGroup)?.removeView(childView)
        }
    }

    /**
     * Only apps without a splash background colour get the theme content background, and nothing
     * happens while errorContainer is null.
     */
    override fun attachView() {
        if (WebAppSplashColors.getSplashBackgroundColor(launchParams.application) == null) {
            val backgroundColor = ThemeResolver.getThemeColor(ThemeAttrs.backgroundContent)
            errorContainer?.setBackgroundColor(backgroundColor)
        }
    }

    override fun createViewWithState(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedState: Bundle?,
        showHeader: Boolean
    ): View {
        val root = inflater.inflate(
            R.layout.browser_screen,
            parent,
            false
        ) as ConstraintLayout

        val toolbar = root.findViewById<View>(R.id.web_view_wrapper)
        val container = root.findViewById<FrameLayout>(R.id.browser_container)

        val callback = callbackFactory(container)
        // restore tries to put the existing web view into container using the saved state; a null
        // result means there is none, and an error layout with a hidden retry button is shown
        // instead.
        val restoredView = browser.restore(container, savedState, callback)
        val targetView = restoredView ?: run {
            val created = createDefaultView(inflater, parent)
            created
        }

        // The handler gets the saved state only after restore has run, whether or not a view came
        // back.
        restoreHandler.onCreateState(savedState)
        // A restored view may still sit in an earlier parent, and Android refuses to add a view
        // that already has one, so it is removed first.
        detachFromParent(targetView)

        (toolbar as FrameLayout?)?.apply {
            // Index 0 draws the view beneath the other children; if web_view_wrapper is missing,
            // the view goes straight into root instead.
            addView(targetView, 0)
        } ?: root.addView(targetView, 0)

        // The fade runs only for mini apps that are not offline.
        animateFadeIn(browser.state, targetView)
        this.container = root

        val result: View = if (showHeader) {
            wrapperFactory(root, false)
        } else {
            root
        }

        return result
    }

    override fun onCreateErrorView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        onRetry: () -> Unit,
        hasTitle: Boolean
    ): View {
        val root = inflater.inflate(
            R.layout.error_screen, parent, false
        ) as FrameLayout

        val wrapperView = if (hasTitle) {
            wrapperFactory(root, true)
        } else {
            root
        }

        val retryBtn = wrapperView.findViewById<TextView>(R.id.retry_button)
        val img = wrapperView.findViewById<ImageView>(R.id.error_icon)
        retryBtn.setOnClickListener {
            onRetry()
        }
        // Without a ready app the icon is made invisible, not gone, so it keeps its space in the
        // layout.
        if (launchParams.isReady) {
            val app = launchParams.application
            // The logo here is chosen by isHtmlGame, while the splash logo in applyLogo is chosen
            // by isGame.
            val drawableRes = if (app.isHtmlGame) {
                DrawableResources.gameLogo
            } else {
                DrawableResources.appLogo
            }
            img.setImageResource(drawableRes)
            img.visible()
        } else {
            img.invisible()
        }

        wrapperView.findViewById<View>(R.id.close_button)?.apply {
            setOnClickListener { onCloseClicked(this@WebAppViewDelegate, wrapperView, it) }
        }

        // rootView is replaced each time this runs, so the last error layout built is the one
        // onBackClicked hides.
        rootView = wrapperView
        return wrapperView
    }

    private fun createDefaultView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The retry callback does nothing here, so the retry button is hidden to avoid a dead
        // control.
        return onCreateErrorView(inflater, parent, {}).let { errorLayout ->
            errorLayout.findViewById<View>(R.id.retry_button)?.invisible()
            errorLayout
        }
    }

    private fun detachFromParent(view: View) {
        // A view without a ViewGroup parent is left as it is and no event is sent.
        val parent = view.parent as? ViewGroup ?: return
        parent.removeView(view)

        // When the context is not a LifecycleOwner, the event reports "Unknown" as the lifecycle
        // state.
        val lifecycleState = (contextProvider() as? LifecycleOwner)?.lifecycle?.currentState
            ?.toString() ?: "Unknown"
        val fromCache = browser.state.isFromCache
        AnalyticsLogger.tracker().trackEvent(
            mapOf(
                "parent" to parent.describe(),
                "appId" to launchParams.appId.toString(),
                "lifecycleState" to lifecycleState,
                "fromCache" to fromCache.toString()
            )
        )
    }

    /**
     * Pure white is excluded before the lightness check, so white falls back to the theme colour
     * like null does, not to translucent black.
     */
    private fun pickTintColor(bgColor: Int?): Int {
        // Translucent black on light backgrounds, translucent white otherwise
        return bgColor?.takeIf { it != Color.WHITE }?.let { color ->
            if (ColorUtils.isLight(color)) {
                0x5B000000
            } else {
                0x5BFFFFFF
            }
        } ?: contextProvider().color(ThemeAttrs.iconSecondary)
    }

    /**
     * SRC_IN recolours every opaque pixel of the logo with the given tint and keeps the logo's
     * shape.
     */
    private fun applyLogo(color: Int, view: View, application: WebApiApplication) {
        logoView = view.findViewById(R.id.splash_logo)

        val logoRes = if (application.isGame) {
            DrawableResources.gameLogo
        } else {
            DrawableResources.appLogo
        }

        logoView?.setImageResource(logoRes)
        logoView?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Placeholder content for the app comes from the external placeholder provider.
     */
    private fun bindPlaceholder(application: WebApiApplication, placeholder: VKPlaceholderView) {
        val context = contextProvider()
        AnalyticsLogger.placeholders().bind(placeholder, application, context)
    }

    /**
     * The spinner is a 50dp square centred in a new frame and tinted with the theme accent colour.
     */
    private fun createLoadingView(): View {
        val context = contextProvider()
        val pb = ProgressBar(context).apply {
            isIndeterminate = true
            indeterminateTintList = ColorStateList.valueOf(
                context.color(ThemeAttrs.accent)
            )
            indeterminateTintMode = PorterDuff.Mode.SRC_IN
        }

        val size = Screen.dp(50)
        val layoutParams = FrameLayout.LayoutParams(
            size,
            size,
            Gravity.CENTER
        )
        return FrameLayout(context).apply {
            addView(pb, layoutParams)
        }
    }

    private fun bindSplashScreen(application: WebApiApplication, view: View) {
        val context = contextProvider()
        val splashScreen = application.splashScreen
        val customPlaceholder = view.findViewById<VKPlaceholderView>(R.id.splash_placeholder)
        // A splash image URL that is missing or blank falls back to the default placeholder for
        // the app.
        if (splashScreen != null && splashScreen.imageUrl.isNotBlank()) {
            AnalyticsLogger.imageLoader().load(
                customPlaceholder,
                ImageSource.Url(splashScreen.imageUrl),
                context
            )
        } else {
            bindPlaceholder(application, customPlaceholder)
        }
    }

    /**
     * Mini apps that are offline, and non-mini apps, appear at once without the 150 ms linear
     * fade.
     */
    private fun animateFadeIn(state: BrowserController, view: View?) {
        if (state.isMiniApp && !state.isOffline && view != null) {
            view.fadeIn(
                duration = 150L,
                interpolator = LinearInterpolator()
            )
        }
    }

    companion object {

        /**
         * This runs from the error screen's close button: it hides errorContainer and the error
         * layout, shows container and re-enables launchParams.
         */
        private fun onCloseClicked(h0: WebAppViewDelegate, group: ViewGroup, view: View) {
            h0.errorContainer?.gone()
            group.gone()
            h0.container?.visible()
            h0.launchParams.setEnabled(true)
        }

        /**
         * This runs from the start screen's close button: it hides both the start screen and
         * rootView, so an error screen left on top is hidden as well.
         */
        private fun onBackClicked(group: ViewGroup, h0: WebAppViewDelegate, view: View) {
            group.gone()
            h0.rootView?.gone()
            h0.container?.visible()
            h0.launchParams.setEnabled(true)
        }
    }

}
