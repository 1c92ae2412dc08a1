/*
 * Hosts the TV app's fragments and reacts to connectivity, account and link events. Lifecycle
 * callbacks run the base navigation-delegate work through super, then hand off to
 * TvConnectionController, the video player pool, event tracking and system volume control. The
 * controller calls back through TvMainView to open home, show or close the no-internet screen, or
 * open a redirect. Activity results go to weakly held listeners, and links arrive both as a
 * parcelable intent extra and from the controller's socket.
 */
package com.vk.tv.ui.base

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Bundle
import com.vk.core.extensions.ContextExtensions
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentNavigator
import com.vk.core.ui.themes.ThemeMarker
import com.vk.core.util.LazyUtils
import com.vk.core.view.FragmentWrapperView
import com.vk.di.DiRegistry
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.ActivityResultListener
import com.vk.navigation.NavigationArgs
import com.vk.stat.AppStartReporter
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.entity.TvLinkRedirectModel
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.ui.infomessage.TVInfoMessageFragment
import com.vk.tv.utils.VideoPlayerPool
import app.data.provider.ActivityLifecycleListener
import listeners.ActivityNavigationListener
import app.tv.navigation.TvScreenConfig
import foreground.NotificationUtils
import app.di.scope.DiFactory
import app.tv.StatInfoProvider
import java.lang.ref.WeakReference

internal class TvMainActivity : TvNavigationDelegateActivity(), TvMainView, ActivityNavigationListener,
    ThemeMarker, ActivityLifecycleListener {

    /**
     * Created on first add. Entries are weak so listeners are not kept alive, and cleared ones are
     * pruned during dispatch.
     */
    private var activityResultListeners: MutableList<WeakReference<ActivityResultListener>>? = null
    private var fragmentNavigator: FragmentNavigator? = null
    /**
     * Set once in onCreate; only when true do onStart and onStop touch the system stream volume.
     */
    private var volumeAdjustable = false
    /**
     * Built together with the activity, so its app-open event fires when the activity is
     * constructed.
     */
    private val connectionController = TvConnectionController(this)
    private val tvUtils: Lazy<VideoPlayerPool> = LazyUtils.lazyNone {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), UtilsComponent::class).utils
    }

    /**
     * Matches by identity and removes only the first match, so a listener added twice stays
     * registered once.
     */
    override fun removeActivityResultListener(listener: ActivityResultListener) {
        activityResultListeners?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().get() === listener) {
                    iterator.remove()
                    return
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls share one navigator.
     */
    @Synchronized
    override fun getNavigator(): FragmentNavigator {
        if (fragmentNavigator == null) {
            fragmentNavigator = FragmentNavigator(this)
        }
        return fragmentNavigator!!
    }

    override fun openHome() {
        // Clearing first leaves the menu screen on an empty back stack.
        getNavigationDelegate().clearBackStack()
        getNavigationDelegate().showFragment(
            type = TvScreenConfig.menuFragmentClass,
            bundle = null,
            allowReorder = true
        )
    }

    override fun showNoInternet() {
        if (getNavigationDelegate().currentFragment !is TVInfoMessageFragment) {
            TvNotExistInternetFragment.Screen().open(context = themeContext)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // super forwards the result to the navigation delegate before the weak listeners see it.
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListeners?.let {
            if (it.size > 0) {
                dispatchActivityResult(it.iterator(), requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragments(savedInstanceState)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Volume control is enabled only when Do Not Disturb is off, notification policy access is
        // granted and the system stream is audible. For example, a system volume of 0 leaves it
        // false.
        volumeAdjustable = if (
            !NotificationUtils.isDoNotDisturbActive(notificationManager) && notificationManager.isNotificationPolicyAccessGranted
        )
            isVolumeAudible()
        else
            false
        // A link passed in the launch intent is opened right after the fragments are set up.
        handleIntentRedirect(intent)

        connectionController.onCreate()
    }

    override fun onDestroy() {
        // Runs before super, so the account subscription ends before the navigation delegate is
        // destroyed.
        connectionController.onDestroy(isFinishing)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles a redirect sent to an already running activity.
        handleIntentRedirect(intent)
    }

    override fun onPause() {
        super.onPause()
        tvUtils.value.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        tvUtils.value.resumeAll()
        // Reported on every resume, always as a springboard start.
        AppStartReporter.reportColdStart(getStartMethod(), this, StatInfoProvider())
    }

    override fun onStart() {
        super.onStart()
        EventTracking.onStart(context = this)
        // Mutes the system stream while the activity is started; onStop unmutes it.
        adjustVolume(direct = AudioManager.ADJUST_MUTE)

        connectionController.onStart()
    }

    override fun onStop() {
        EventTracking.onStop(context = this)

        connectionController.onStop()
        adjustVolume(direct = AudioManager.ADJUST_UNMUTE)
        super.onStop()
    }

    override fun openLinkRedirect(model: TvLinkRedirectModel) {
        TvLinkRedirectHandler.handle(model, getNavigationDelegate())
    }

    /**
     * Called when the connection returns. It closes the no-internet screen only if that screen is
     * the current fragment, and does nothing otherwise.
     */
    override fun showNotExistInternet() {
        (getNavigationDelegate().currentFragment as? TvNotExistInternetFragment)?.finish()
    }

    override fun addActivityResultListener(listener: ActivityResultListener) {
        if (activityResultListeners == null) {
            activityResultListeners = ArrayList()
        }
        // Duplicates are not checked, so a listener added twice receives each result twice.
        activityResultListeners?.add(WeakReference(listener))
    }

    private fun isVolumeAudible(): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
        // Any nonzero system stream volume counts as audible.
        return volume > 0
    }

    private fun adjustVolume(direct: Int) {
        if (volumeAdjustable) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Flags of 0 change the volume without showing the system volume panel.
            audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, direct, 0)
        }
    }

    private fun dispatchActivityResult(
        iterator: MutableIterator<WeakReference<ActivityResultListener>>,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A cleared reference is removed in the same pass, so dispatch also shrinks the list.
        while (iterator.hasNext()) {
            val l = iterator.next().get()
            if (l != null) {
                l.onActivityResult(requestCode, resultCode, data)
            } else {
                iterator.remove()
            }
        }
    }

    private fun handleIntentRedirect(intent: Intent?) {
        // Only a TvLinkRedirectModel under the redir_arg extra is handled; an intent without it is
        // ignored.
        intent?.getParcelableExtra<TvLinkRedirectModel>("redir_arg")?.let {
            openLinkRedirect(it)
        }
    }

    private fun getStartMethod() = AppStartReporter.StartMethod.SPRINGBOARD

    private fun setupFragments(savedInstanceState: Bundle?) {
        val fragmentWrapper = FragmentWrapperView(this)
        fragmentWrapper.id = com.vk.tv.R.id.fragment_wrapper
        // The wrapper view gets a fixed id and is handed to the delegate before any entry is
        // resolved.
        getNavigationDelegate().onViewReady(fragmentWrapper)
        window.setBackgroundDrawable(
            ColorDrawable(ContextExtensions.resolveColor(this, com.vk.tv.R.attr.vk_background_page))
        )

        val arguments = intent.extras
        val args = NavigationArgs.entryFromBundle(arguments)
        val entry = FragmentEntry(TvScreenConfig.menuFragmentClass)

        // The stack is cleared before the delegate resolves the intent's arguments, the menu entry
        // and any saved state.
        getNavigationDelegate().clearBackStack()
        getNavigationDelegate().resolveEntry(args, entry, savedInstanceState)
    }

    companion object
}
