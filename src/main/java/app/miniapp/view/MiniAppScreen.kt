/*
 * Declares the contract between a mini-app screen's view and the data behind it. MiniAppScreen
 * holds the view-side calls for lifecycle, navigation, dialogs, loading and error states, and
 * sharing. The nested MiniAppData exposes the app, its state flags and settings, and points back
 * to its view. Several data members are default getters that alias other members, so an
 * implementer supplies only the underlying property. Check methods with default bodies return
 * false unless an implementation overrides them.
 */
package app.miniapp.view

import android.app.Activity
import android.view.View
import app.browser.state.UrlFragment
import app.browser2.AuthEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import analytics.MethodEventSink
import access.MiniAppPermission
import permissions.PermissionState
import app.webview2.TimeListener
import com.vk.navigation.ActivityResultListener
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.CyneVoShortInfo
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import models.StoryBoxParams
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatures
import com.vk.superapp.browser.internal.commands.controller.CommandController
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.browser.ui.router.ShareTarget
import com.vk.superapp.navigation.VkBridgeAnalytics
import systembar.SystemBarController
import org.json.JSONObject

interface MiniAppScreen {

    interface MiniAppData {
        /**
         * Nullable and settable, while currentApplication is non-null; appId and app read
         * currentApplication, not this property, and the interface does not tie the two together.
         */
        var application: WebApiApplication?

        val analytics: VkBridgeAnalytics?

        val view: MiniAppScreen

        val entryPoint: MiniAppEntryPoint

        val currentApplication: WebApiApplication

        /**
         * Computed from currentApplication on each read, so it follows any change to that value.
         */
        val appId: Long
            get() = currentApplication.id

        val isLocked: Boolean

        /**
         * Also read through commandController, so setting this changes what commandController
         * returns.
         */
        var launchParams: CommandController?

        val isLoaded: Boolean

        var banner: SystemBarController?

        val settings: UrlFragment?

        fun setIdentityCard(card: WebIdentityCardData)

        val isFavorite: Boolean

        val title: String?

        val subtitle: String?

        val group: MethodEventSink?

        val isExpanded: Boolean

        fun setFullscreenMode(isFullscreen: Boolean)

        fun setNavigationEnabled(isEnabled: Boolean)

        fun setHeaderTitle(title: String?)

        val isBlocked: Boolean

        val accessToken: String

        val friends: List<TimeListener>?

        /** The listeners told of the screen's time, first to last. */
        val timeListeners: MutableList<TimeListener>

        /**
         * An alias of currentApplication, not of the nullable application.
         */
        val app: WebApiApplication
            get() = currentApplication

        /**
         * Returns group unchanged; implementers set group, not this.
         */
        val eventSink: MethodEventSink?
            get() = group

        /**
         * Returns launchParams unchanged.
         */
        val commandController: CommandController?
            get() = launchParams

        val userId: Long

        fun buildUrl(paramsJson: JSONObject?): String?

        val isInstalled: Boolean

        val isPaused: Boolean

        val headers: Map<String, String>?

        val permissionState: PermissionState?

        val isEnabled: Boolean

        val timestamp: Long?

        fun resetState()

        fun setBannerVisible(visible: Boolean)

        val isSubscribed: Boolean

        val isVisible: Boolean

        /**
         * Delegates to the view's hasAccess with this data's userId; with the view's default, the
         * result is false unless the view overrides hasAccess.
         */
        fun hasAccess(): Boolean =
            view.hasAccess(userId)
    }

    /**
     * Banner-ad hook supplied by getBannerAdListener; bindBanner accepts a null view and a null
     * ad.
     */
    interface BannerAdListener {
        fun bindBanner(bannerView: View?, ad: BannerAdUiData?)
        val isBannerVisible: Boolean
        fun onBannerShown()
    }

    fun onPause()

    fun refresh()

    fun onResume2()

    fun dismiss()

    fun reloadPage()

    fun shareText(title: String, text: String, link: String)

    fun close()

    fun finishApp()

    fun openBridge(application: WebApiApplication, openBridge: JsFeatures.Bridge)

    fun setTitle(title: String)

    fun setFullscreen(enabled: Boolean): Boolean

    fun showMessage(error: String)

    fun openSection(listener: ActivityResultListener)

    /**
     * Default false, so no permission passes unless an implementation overrides this.
     */
    fun isPlatformAllowed(permission: MiniAppPermission): Boolean = false

    /**
     * Whether the view shows the story box itself; false unless an implementation overrides it.
     */
    fun isAllowed(storyBox: StoryBoxParams): Boolean = false

    val isLoading: Boolean

    fun showToast(message: String)

    fun getRouter(): CompositeDisposable

    fun setSwipeEnabled(swipe: Boolean, pullToRefresh: Boolean)

    val activity: Activity

    fun openPayment(
        application: WebApiApplication,
        bridge: JsFeatures.Bridge,
    )

    fun openUrl(
        application: WebApiApplication,
        url: String,
    )

    val appName: String

    fun openGroupLink(owner: Long, group: Long, link: String)

    fun showGroupInfo(group: CyneVoShortInfo)

    /**
     * Both callbacks default to null, and showToast and showPopup default to true. A call with
     * only userId and isRecommended therefore has no callbacks but shows both the toast and the
     * popup.
     */
    fun sendRecommendation(
        userId: Long,
        isRecommended: Boolean,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        showToast: Boolean = true,
        showPopup: Boolean = true,
    )

    fun showPermissions(value: List<String>)

    fun openNavigation(
        listener: ActivityResultListener,
    )

    fun showConfirmDialog(
        hasChatId: Boolean,
        showChatId: Boolean,
        callback: () -> Unit,
    )

    fun hideLoading()

    fun showIdentityCard(
        permissions: List<String>,
        card: WebIdentityCardData,
        application: WebApiApplication,
    )

    fun showTimeoutError(application: WebApiApplication, requestId: Int)

    fun showError(application: WebApiApplication, requestId: Int)

    fun showLoading()

    /**
     * Returns false for either argument unless overridden.
     */
    fun isFlagSet(value: Boolean): Boolean = false

    fun setRefreshing(enabled: Boolean)

    fun hideKeyboard()

    /**
     * Default false whatever userId is; MiniAppData.hasAccess depends on this result.
     */
    fun hasAccess(userId: Long): Boolean = false
    fun getBannerProvider(): (AuthEvent) -> Unit
    fun getBannerAdListener(): BannerAdListener
    fun showShareSheet(permissions: List<String>, id: Long?, application: WebApiApplication, target: ShareTarget)
    fun invalidate()
}
