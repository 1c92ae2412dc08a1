/*
 * Holds a mini app's launch state for the browser contract, answering queries from a MiniAppInfo
 * and keeping the analytics, bridge analytics, cache and status bar controller it is given.
 * Construction picks an analytics setup from the launch data type, filling history and the
 * analytics fields before any caller sees the object. reset arms a 30 second timer on the
 * computation scheduler that reports back on the main thread. retryLoad then asks the view to show
 * the loading timeout unless the finished, timed-out or hidden flag blocks it.
 */
package app.miniapp.host

import app.superapp.view.AppBridgeBase
import app.superapp.view.AppBrowserContract
import appcache.AppCache
import bridge.SuperappBridge
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.cache.CachedApps
import com.vk.superapp.browser.internal.utils.AutoPlaySettings
import com.vk.superapp.browser.internal.utils.analytics.AnalyticsTracker
import com.vk.superapp.core.utils.ErrorReporter
import com.vk.superapp.navigation.VkBridgeAnalytics
import commands.CommandRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import launch.AppLaunchData
import lifecycle.AppLifecycleCallback
import org.json.JSONException
import org.json.JSONObject
import params.ParamEncoder
import ui.statusbar.StatusBarController

/**
 * Base presenter for a mini app: launch data, analytics and the loading timeout.
 */
open class BaseMiniAppPresenter(
    override val view: AppBridgeBase,
    private val appInfo: MiniAppInfo
) : AppBrowserContract {

    /**
     * Strict when the app is a non-external application, or when CachedApps already holds it.
     */
    override fun isStrictMode(): Boolean = hasValidApp() || isCached()

    private var timerSubscription: Disposable? = null

    private var timedOut = false

    private var finished = false

    private var appCached = false

    private var config: StatusBarController? = null

    override val isEnabled: Boolean = true

    private var navigator: CommandRegistry? = null

    override val permissionsHandler: VkUiPermissionsHandler = AutoPlaySettings(getAppId())

    private var analytics: AnalyticsTracker? = null

    private var bridgeAnalytics: VkBridgeAnalytics? = null

    private var cache: AppCache? = null

    /**
     * Created on first use, which can happen during construction, since initWebAppAnalytics passes
     * it to VkBridgeAnalytics.
     */
    val miniAppState: MiniAppState by lazy { MiniAppState() }

    /**
     * Declared above init so the list exists when init adds trackers to it; placed below init, it
     * would still be null at that point.
     */
    override val history: MutableList<AppLifecycleCallback> = mutableListOf()

    private var paused = false

    private var hidden = false

    /**
     * WebApp launches get full analytics, while Cached launches get a tracker only when appId is
     * positive, so a Cached appId of 0 leaves analytics null.
     */
    init {
        val data = appInfo.data
        if (data is AppLaunchData.WebApp) {
            initWebAppAnalytics(data)
        } else if (data is AppLaunchData.Cached) {
            if (data.appId > 0L) {
                initCachedAppAnalytics(data)
            }
        }
    }

    override fun isFavorite(): Boolean {
        return appInfo.isFavorite
    }

    override fun isNotFavorite(): Boolean {
        return !isFavorite()
    }

    override fun isVerified(): Boolean {
        return appInfo.isVerified
    }

    override fun isLoading(): Boolean {
        return appInfo.isLoading
    }

    override fun getAppId(): Long {
        return appInfo.appId
    }

    override fun getUrl(): String {
        return appInfo.url
    }

    open fun getVkUrl(): String {
        return view.getVkUrl()
    }

    override fun getGroupId(): Long? {
        return appInfo.groupId
    }

    override fun getName(): String? {
        return getAppName()
    }

    override fun getHeaders(): Map<String, String>? {
        return appInfo.headers
    }

    /**
     * Turns the "params" object into a query fragment with each pair prefixed by '&', e.g.
     * {"params":{"a":1}} gives "&a=1". Without a "params" object the result is empty. Values pass
     * through ParamEncoder, while keys are appended as they are.
     */
    override fun processParams(json: JSONObject): String {
        var params = ""
        json.optJSONObject("params")?.let {
            it.keys().forEach { key ->
                try {
                    val value = it.get(key).toString()
                    params += "&${key}=${ParamEncoder.encode(value)}"
                } catch (e: JSONException) {
                    // a value that can't be read is left out
                }
            }
        }
        return params
    }

    override fun getConfig(): CommandRegistry? {
        return navigator
    }

    override fun setConfig(navigator: CommandRegistry?) {
        this.navigator = navigator
    }

    override fun isLaunchable(): Boolean {
        // True when there is no application or it is external; the right operand runs only for a
        // non-null application, so getApplication cannot throw here.
        return !hasValidApp() || getApplication().isExternal
    }

    override fun isFinished(): Boolean {
        return finished
    }

    override fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    open fun isTimedOut(): Boolean {
        return timedOut
    }

    open fun isPaused(): Boolean {
        return paused
    }

    override fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    open fun isHidden(): Boolean {
        return hidden
    }

    override fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun getState(): StatusBarController? {
        return config
    }

    override fun setState(statusBar: StatusBarController?) {
        this.config = statusBar
        // The app counts as cached only for a non-null controller that reports isActive, so
        // passing null also clears the flag.
        setAppCached(statusBar != null && statusBar.isActive())
    }

    override fun reset() {
        // Each call restarts the countdown: the flag is cleared and any pending timer is disposed,
        // so only the newest timer can fire.
        timedOut = false
        timerSubscription?.dispose()
        timerSubscription = Completable.timer(30L, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { retryLoad() },
                { ErrorReporter.logError(it) }
            )
    }

    override fun getBridgeAnalytics(): VkBridgeAnalytics? {
        return bridgeAnalytics
    }

    override fun getApplication(): WebApiApplication {
        // Throws IllegalStateException when no application is set, as with a fresh CachedAppInfo;
        // use getApplicationOrNull where that can happen.
        return (appInfo.application ?: error("Application is null!"))
    }

    override fun getApplicationOrNull(): WebApiApplication? {
        return appInfo.application
    }

    override fun hasValidApp(): Boolean {
        // True only for a present application whose isExternal is false.
        return appInfo.application != null && appInfo.application?.isExternal == false
    }

    open fun isCached(): Boolean {
        return CachedApps.contains(getApplicationOrNull())
    }

    fun getAppName(): String? {
        appInfo.application?.isExternal
        val name = appInfo.name
        SuperappBridge.getSettings().getCurrent()
        return name
    }

    fun initWebAppAnalytics(data: AppLaunchData.WebApp) {
        val application = data.application
        val tracker = AnalyticsTracker(
            application.id,
            application.isFavorite,
            data.ref,
            application.trackCode,
            data.source,
            data.name
        )
        // history receives the tracker first and the bridge's lifecycle callback after it.
        history.add(tracker)
        val list = history
        val bridge = SuperappBridge
        list.add(bridge.getLifecycleCallback())
        setAnalytics(tracker)
        // With analytics disabled in the bridge, bridge analytics and cache stay null.
        if (!bridge.isAnalyticsDisabled()) {
            setBridgeAnalytics(VkBridgeAnalytics(data.application, data.name, miniAppState))
            setCache(AppCache(data.application))
        }
    }

    fun initCachedAppAnalytics(data: AppLaunchData.Cached) {
        // Runs from init, so the open getVkUrl calls into the view before any subclass has
        // finished constructing; data.url is passed as appName.
        val tracker = AnalyticsTracker(data.appId, false, getVkUrl(), null, appName = data.url)
        history.add(tracker)
        setAnalytics(tracker)
    }

    override fun getAnalytics(): AnalyticsTracker? {
        return analytics
    }

    override fun getCache(): AppCache? {
        return cache
    }

    open fun setAnalytics(analytics: AnalyticsTracker?) {
        this.analytics = analytics
    }

    open fun setBridgeAnalytics(analytics: VkBridgeAnalytics?) {
        bridgeAnalytics = analytics
    }

    open fun setCache(cache: AppCache?) {
        this.cache = cache
    }

    open fun setAppCached(cached: Boolean) {
        this.appCached = cached
    }

    open fun trackStart() {
        getAnalytics()?.start()
    }

    open fun trackStop() {
        getAnalytics()?.stop()
    }

    private fun retryLoad() {
        // Does nothing when the app has finished, has already timed out or is hidden, so a timer
        // that fires late leaves such an app alone.
        if (!isFinished() && !timedOut && !isHidden()) {
            view.onLoadingTimeout()
        }
    }

}
