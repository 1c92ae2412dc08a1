package com.vk.tv.presentation.base

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import appfunctionsapi.AppFunctionsRegistrar
import bridges.AuthBridge
import com.vk.core.fragments.FragmentEntry
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.di.scope.SingletonScope
import com.vk.libdelayedjobs.WorkPolicy
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.metrics.eventtracking.EventTrackingHelper
import com.vk.stat.AppStartReporter
import com.vk.toggle.TvToggles
import com.vk.tv.base.channels.HomeChannelPermissions
import com.vk.tv.base.channels.HomeScreenChannelException
import com.vk.tv.base.channels.TvHomeChannelJob
import com.vk.tv.base.channels.sber.SberHomeChannelJob
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.ConnectionStabilityComponent
import com.vk.tv.di.component.TvAdsFreeSubscriptionComponent
import com.vk.tv.di.component.TvAssistantComponent
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvPlayerPoolComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.appfunctions.di.TvAppFunctionsComponent
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.features.notifications.presentation.NotificationsOverlay
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.player.presentation.di.TvPlayerFactoryComponent
import com.vk.tv.features.splash.SplashScreenContent
import com.vk.tv.features.watchnext.new_episode.NewEpisodeWatchNextJob
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import com.vk.tv.presentation.base.navigation.TvNavigationDelegateActivity
import com.vk.tv.utils.PlayerPool
import com.vk.tv.utils.ToggleReader
import delegates.NavDelegateOwner
import dicomponents.componentHolder
import jobs.SingleInstanceWorker
import jobs.WorkStrategy
import jobscheduler.DberWorkerManager
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import layouts.ViewIds
import lazyutils.lazyFactory
import navdelegate.NavDelegate
import navigation.ActivityResultListener
import navigation.ActivityResultListenerHost
import com.vk.navigation.NavigationArgs
import navigation.FragmentNavigator
import presenters.PresenterHolder
import presenters.PresenterHolderOwner
import repositories.TvLinkRepository
import startscreens.TvStartScreens
import startup.StartupMetrics
import startup.StartupTracker
import themes.ThemeAttrs
import tvconfig.TvFeatureConfig
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import uiutils.DrawableUtils
import users.UserProvider
import java.lang.ref.WeakReference

/**
 * Main TV screen that hosts fragment navigation, forwards activity results to weakly held
 * listeners, shows or hides the no-internet screen once navigation exists, and passes lifecycle
 * callbacks on to TvMainActivityDelegate.
 */
class TvMainActivity :
    TvNavigationDelegateActivity(),
    NotExistInternetScreenHost,
    ActivityResultListenerHost,
    NavDelegateOwner,
    PresenterHolderOwner {

    companion object

    /**
     * Created once per activity instance and returned unchanged by getPresenterHolder.
     */
    private val presenterHolder = PresenterHolder.create(this)

    /**
     * Stays null until the first getNavDelegate call creates it.
     */
    private var navDelegate: NavDelegate? = null
    /**
     * Allocated on the first addResultListener call. Weak references keep this list from holding
     * listeners alive, and notifyResultListeners prunes cleared entries.
     */
    private var resultListeners: MutableList<WeakReference<ActivityResultListener>>? = null

    val playerPool: PlayerPool by lazyFactory {
        componentHolder(this).component(TvPlayerPoolComponent::class).playerPool()
    }

    val repository: TvLinkRepository by lazyFactory {
        componentHolder(this).component(TvRepositoryComponent::class).linkRepository()
    }

    /**
     * Flow comes from a singleton-scoped component. The observer registered in init writes every
     * lifecycle event of this activity into it, so other holders of that component see the latest
     * event.
     */
    val lifecycleEvents: MutableStateFlow<Lifecycle.Event> by lazyFactory {
        componentHolder(this).scope(SingletonScope)
            .componentOf(ConnectionStabilityComponent::class).lifecycleEventFlow
    }

    val bridge: AuthBridge by lazyFactory {
        componentHolder(this).component(TvBridgeComponent::class).authBridge
    }

    private val appFunctions: AppFunctionsRegistrar by lazyFactory {
        componentHolder(this).componentOf(TvAppFunctionsComponent::class).appFunctions()
    }

    // Becomes true once the splash screen has finished and navigation may be set up
    private val isNavDelegateReady = MutableStateFlow(false)

    /**
     * Registered in the constructor so that events from ON_CREATE onward reach lifecycleEvents.
     */
    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event -> lifecycleEvents.value = event })
    }

    /**
     * Built from several DI components. This activity calls its onCreate, onStart, onResume,
     * onStop and onDestroy from the matching callbacks.
     */
    val activityDelegate: TvMainActivityDelegate by lazyFactory {
        TvMainActivityDelegate(
            this,
            componentHolder(this).component(TvBridgeComponent::class).authBridge,
            repository,
            componentHolder(this).componentOf(TvProfileComponent::class).profileManager(),
            componentHolder(this).component(TvRepositoryComponent::class).userRepository(),
            componentHolder(this).componentOf(TvAssistantComponent::class).assistant(),
            componentHolder(this).component(TvRepositoryComponent::class).contentRepository(),
            componentHolder(this).componentOf(TvPlayerFactoryComponent::class).playerFactory(),
            componentHolder(this).componentOf(TvAdsFreeSubscriptionComponent::class).adsFreeInteractor
        )
    }

    /**
     * Fixed value, so every report from onResume uses the same start method.
     */
    val startMethod: AppStartReporter.StartMethod
        get() = AppStartReporter.StartMethod.SPRINGBOARD

    /**
     * Synchronized so concurrent first calls cannot create two delegates. The `!!` cannot fail
     * because the field is assigned just before it under the same lock.
     */
    @Synchronized override fun getNavDelegate(): NavDelegate {
        navDelegate = navDelegate ?: NavDelegate(this)
        return navDelegate!!
    }

    /**
     * Adds entries with no duplicate check. Registering the same listener twice makes two entries,
     * and removeResultListener removes only the first match.
     */
    override fun addResultListener(listener: ActivityResultListener) {
        if (resultListeners == null) {
            resultListeners = ArrayList()
        }
        resultListeners?.apply { add(WeakReference(listener)) }
    }

    override fun getPresenterHolder(): PresenterHolder = presenterHolder

    // Runs the action with the navigator once the navigation delegate is ready
    private inline fun waitNavDelegate(crossinline action: suspend (FragmentNavigator) -> Unit) {
        lifecycleScope.launch {
            if (isNavDelegateReady.value) {
                action(getNavigator())
                return@launch
            }
            // StateFlow gives the current value to a new collector, so a flag set between the
            // check above and this call is still seen. ensureActive then rechecks cancellation
            // before the navigator is used.
            isNavDelegateReady.filter { it }.first()
            ensureActive()
            action(getNavigator())
        }
    }

    override fun showNotExistInternetScreen() {
        // The screen is suppressed only when both the toggle and the connection-stability feature
        // are enabled. It is also skipped if it is already the current fragment, so repeated calls
        // don't stack copies.
        waitNavDelegate { navigator ->
            val notShow =
                ToggleReader.isEnabled(TvToggles.DISABLE_NOT_EXIST_INTERNET_SCREEN) &&
                    TvAppFeatures.Type.FEATURE_SMART_TV_CONNECTION_STABILITY.isEnabled()
            if (!notShow && navigator.getCurrentFragment() !is TvNotExistInternetFragment) {
                TvNotExistInternetFragment.ScreenBuilder()
                    .show(this@TvMainActivity)
            }
        }
    }

    /**
     * Returns right after the removal so the forEach never continues over the list it just
     * changed. Entries whose reference has been cleared are not removed here.
     */
    override fun removeResultListener(listener: ActivityResultListener) {
        resultListeners?.forEach {
            if (it.get() === listener) {
                resultListeners?.remove(it)
                return
            }
        }
    }

    override fun hideNotExistInternetScreen() {
        // Does nothing unless the no-internet fragment is the current one.
        waitNavDelegate { navigator ->
            val fragment = navigator.getCurrentFragment()
            if (fragment is TvNotExistInternetFragment) {
                fragment.hide()
            }
        }
    }

    /**
     * Listeners are notified after super. Nothing happens if no listener was ever added or all
     * were removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultListeners?.let {
            if (it.size > 0) {
                notifyResultListeners(it.iterator(), requestCode, resultCode, data)
            }
        }
    }

    /**
     * Saved state is discarded: both super and setupWindow receive null. After recreation,
     * navigation therefore starts again from the intent's entry or the default screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        activityDelegate.onCreate()
        setupWindow(null)
        handleRedirect(intent)
        registerJobs()
        scheduleWatchNextJob()
    }

    override fun onDestroy() {
        // Tells the delegate whether the activity is finishing for good rather than being
        // recreated, before super tears it down.
        activityDelegate.onDestroy(isFinishing)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to the running instance can also carry a redirect, so it goes
        // through the same path as the launch intent.
        handleRedirect(intent)
    }

    override fun onPause() {
        super.onPause()
        // Players are paused and resumed together with the activity's foreground state.
        playerPool.pause()
    }

    override fun onResume() {
        super.onResume()
        playerPool.resume()
        activityDelegate.onResume()
        // Runs on every resume, not only the first one after launch.
        AppStartReporter.reportStart(startMethod, this, StartupMetrics())
        StartupTracker.onResumed()
    }

    override fun onStart() {
        super.onStart()
        // Registration runs asynchronously on each onStart and is cancelled with the lifecycle
        // scope.
        lifecycleScope.launch { appFunctions.register(this@TvMainActivity) }
        EventTrackingHelper.onActivityStart(this)
        activityDelegate.onStart()
    }

    override fun onStop() {
        EventTrackingHelper.onActivityStop(this)
        activityDelegate.onStop()
        super.onStop()
    }

    /**
     * Both channel jobs are enqueued at creation and again on every auth-state callback. On the
     * callback, the second job also gets a boolean argument set to true. Each job keeps the same
     * unique name in both places.
     */
    fun registerJobs() {
        enqueueChannelJob(TvHomeChannelJob(JobArguments()), "tv_channel_job_id")
        enqueueChannelJob(SberHomeChannelJob(JobArguments()), "tv_sber_home_channel_id")
        bridge.observeAuthState {
            enqueueChannelJob(TvHomeChannelJob(JobArguments()), "tv_channel_job_id")
            val args = JobArguments()
            args.putBoolean("ARGS_CLEAN_GALLEARY", true)
            enqueueChannelJob(SberHomeChannelJob(args), "tv_sber_home_channel_id")
        }
    }

    /**
     * A job is enqueued only on Leanback devices where the home-channel permission is either not
     * required or already granted. On a Leanback device without permission nothing happens; on a
     * device without Leanback an exception is logged instead.
     */
    fun enqueueChannelJob(job: SingleInstanceWorker, uniqueJobName: String) {
        val deviceHasLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        if (deviceHasLeanback) {
            val canWriteToChannel = !HomeChannelPermissions.isPermissionRequired() ||
                HomeChannelPermissions.isPermissionGranted()
            if (canWriteToChannel) {
                // Enqueued under the caller's unique name with the REPLACE policy. A new manager
                // wrapper is created for each call.
                DberWorkerManager(applicationContext).enqueue(
                    uniqueJobName,
                    job,
                    WorkStrategy(WorkPolicy.REPLACE, 0L, true)
                )
            }
        } else if (!deviceHasLeanback) {
            EventTrackingHelper.logException(HomeScreenChannelException("The device does not support Leanback."))
        }
    }

    /**
     * Walks the list once. Live listeners receive the result, and cleared references are removed
     * through the iterator, which is the allowed way to delete while iterating. Example: [A,
     * cleared, B] notifies A and B and leaves [A, B].
     */
    fun notifyResultListeners(
        iterator: MutableIterator<WeakReference<ActivityResultListener>>,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        while (iterator.hasNext()) {
            val listener = iterator.next().get()
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data)
                continue
            }
            iterator.remove()
        }
    }

    /**
     * Reads the "redir_arg" extra, using the typed overload on API 33 and above. On older
     * versions, `as?` turns a parcelable of another type into null. A missing or mismatched extra
     * leaves the repository unchanged.
     */
    fun handleRedirect(intent: Intent) {
        val link = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("redir_arg", TvLinkRedirectModel::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("redir_arg") as? TvLinkRedirectModel
        }
        if (link != null) {
            repository.setRedirect(link)
        }
    }

    fun scheduleWatchNextJob() {
        val deviceHasLeanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        // Auth state is read once, here in onCreate. Unlike the channel jobs, this job is not
        // rescheduled when auth state changes later.
        val currentAuthState = UserProvider.authState().value

        // All three conditions must hold. If any one fails, nothing is enqueued and nothing is
        // logged.
        if ((currentAuthState.isAuthorized()) && TvFeatureConfig.isWatchNextEnabled() && deviceHasLeanback) {
            DberWorkerManager(applicationContext).enqueue(
                "tv_watch_new_job_id",
                NewEpisodeWatchNextJob(JobArguments()),
                WorkStrategy(WorkPolicy.REPLACE, 0L, true)
            )
        }
    }

    @Suppress("LongMethod")
    fun setupWindow(savedInstanceState: Bundle?) {
        // The container is built now but attached to the navigator only after the splash callback
        // runs.
        val contentView = FitSystemWindowsFrameLayout(this)
        contentView.disable()

        // The notification overlay is added only when either live-start notification feature is
        // enabled. Selecting a notification opens the player for its channelId and epgUnitId.
        if (TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.isEnabled() ||
            TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()
        ) {
            val composeView = ComposeView(this)
            composeView.setContent {
                NotificationsOverlay {
                    TvPlayerFragment.ScreenBuilder(
                        it.channelId,
                        it.epgUnitId,
                        null
                    ).show(composeView.context)
                }
            }
            // Raised Z so the overlay draws above fragment views that are added to the same
            // container later.
            composeView.translationZ = 1f
            contentView.addView(composeView)
        }

        contentView.id = ViewIds.mainContainer
        StartupTracker.onWindowSetup()
        val color = DrawableUtils.resolveColor(this, ThemeAttrs.backgroundColor)
        window.setBackgroundDrawable(ColorDrawable(color))
        val bundle = intent.extras
        // The extras may carry an explicit navigation entry. The default entry uses the start
        // screen with the same bundle, and showByDefault picks between them.
        val fragmentEntry = NavigationArgs.entryFromBundle(bundle)
        val defaultContentFragment = FragmentEntry(
            TvStartScreens.defaultFragment(),
            bundle
        )
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The splash content occupies the window first. Navigation is wired only from the callback
        // passed to SplashScreenContent, and it runs in this order: prepare, attach container,
        // show the first screen.
        setContent {
            VkTvTheme.Provide {
                SplashScreenContent({
                    // Navigation is set up first, then the flag is set so any queued show or hide
                    // requests for the no-internet screen are released.
                    lifecycleScope.launch {
                        val navigator = getNavigator()
                        navigator.prepare()
                        navigator.addMainContainer(contentView)
                        navigator.showByDefault(
                            fragmentEntry,
                            defaultContentFragment,
                            savedInstanceState
                        )
                        isNavDelegateReady.value = true
                    }
                })
            }
        }
    }
}
