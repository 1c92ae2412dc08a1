/*
 * Drives fragment navigation for a TV activity, acting both as the activity delegate and as the
 * FragmentRouter of a FragmentNavigator2 whose root is the menu fragment. Intents and fragment
 * results that carry a FragmentEntry are checked with shouldHandleIntent. The navigation itself is
 * then deferred through TaskUtils.execute into companion helpers that act on this host's
 * navigator. switchTo wraps each swap action: it requests insets, hides the keyboard and notifies
 * the tracker. The navigator stack is saved and restored along with the activity's instance state,
 * and window insets from the root layout are passed to the current fragment.
 */
package app.tv.navigation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentNavigator
import com.vk.core.fragments.FragmentNavigator2
import com.vk.core.fragments.FragmentRouter
import com.vk.core.fragments.NavigatorHolder
import com.vk.core.util.ActivityUtils
import com.vk.core.util.TaskUtils
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.extensions.requestInsets
import com.vk.navigation.ActivityNavigationDelegate
import com.vk.navigation.LifecycleListener
import com.vk.navigation.NavigationArgs
import com.vk.navigation.SwipeControl
import com.vk.tv.R

/**
 * Класс описывает работу системы навигации
 *
 * @param activity - активити, в которой работает навигация
 * @param isRoot - является ли навигация корневой
 */
class TvNavigationHost<T>(
    activity: T,
    isRoot: Boolean
) : ActivityNavigationDelegate<T>(activity, isRoot),
    FitSystemWindowsFrameLayout.OnWindowInsetsListener,
    FragmentRouter where T : Activity, T : NavigatorHolder {
    /**
     * Returned from getNavigator; a single instance per host.
     */
    private val listener: LifecycleListener = DefaultNavListener()
    private val fragmentManager: FragmentNavigator = activity.getNavigator()
    private val navigator: FragmentNavigator2 = FragmentNavigator2(
        manager = fragmentManager,
        root = listOf(FragmentEntry(TvScreenConfig.menuFragmentClass)),
        router = this,
        containerId = R.id.fragment_wrapper
    ).apply {
        // Set once at construction; the root list holds only the menu fragment from
        // TvScreenConfig.
        setStackLimit(5)
    }
    private var insetsLayout: FitSystemWindowsFrameLayout? = null
    private var systemBarsHidden = false

    private var hasSavedState = false

    override fun isNavigationEnabled(): Boolean = navigator.popBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasSavedState = savedInstanceState != null
    }

    /**
     * Gives the fragment its onLeave callback, but leaving is never refused, even for a null
     * fragment.
     */
    override fun canLeaveFragment(user: FragmentImpl?): Boolean {
        user?.onLeave()
        return true
    }

    // обрабатываем intent
    override fun onNewIntent(intent: Intent) {
        // Non-root hosts, and intents that shouldHandleIntent rejects, fall through to the base
        // delegate. Only a root host routes accepted intents through handleIntent.
        when {
            !isRoot || !shouldHandleIntent(intent) -> {
                super.onNewIntent(intent)
            }

            else -> {
                handleIntent(intent)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The navigator gets the same bundle, which may be null, after the base class has restored
        // its own state.
        navigator.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The navigator's stack is written only when a bundle is given; a null outState saves
        // nothing for it.
        outState?.let { navigator.saveState(it) }
    }

    // добавляем слушатель
    override fun addListener(listener: SwipeControl) {
        super.addListener(listener)
        (listener as? Dialog)?.let {
            tracker.onDialogChanged(
                dialog = it,
                isShown = true
            )
        }
    }

    // получем intent
    override fun onIntentReceived(intent: Intent) {
        super.onIntentReceived(intent)
        // On the root host, an existing instance of the target activity is reused and the
        // activities above it are finished.
        if (isRoot) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
    }

    override fun onViewReady(view: View) {
        // The unchecked cast throws if the view is not a FitSystemWindowsFrameLayout. The stored
        // layout lets switchTo request insets again later.
        val container = (view as FitSystemWindowsFrameLayout).also {
            insetsLayout = it
        }

        container.setOnWindowInsetsListener(this)
        activity.setContentView(view)
    }

    /**
     * The qualified super picks FragmentRouter's default navigateTo over the delegate's.
     */
    override fun navigateTo(entry: FragmentEntry, preserve: Boolean, animated: Boolean) =
        super<FragmentRouter>.navigateTo(entry, preserve, animated)

    override fun getNavigator(): LifecycleListener = listener

    override fun onChanged() {
        super.onChanged()
        // A change shows the system bars, while progress updates hide them; the flag is only
        // stored here.
        setSystemBarsHidden(false)

    }

    override fun onValueChanged(progress: Int) {
        super.onValueChanged(progress)
        setSystemBarsHidden(true)
    }

    /**
     * The current fragment may adjust the insets. With no fragment, or a null result, the rect
     * passes through unchanged.
     */
    override fun onApplyWindowInsets(rect: Rect): Rect =
        currentFragment?.onApplyInsets(rect) ?: rect

    override fun switchTo(
        from: FragmentImpl?,
        to: FragmentImpl,
        remove: Boolean,
        action: () -> Unit
    ) {
        // The outgoing fragment is prepared before action performs the swap. The keyboard is
        // hidden and the tracker is told only after the swap has run.
        insetsLayout?.requestInsets()
        from?.onPrepareSwitch()
        action.invoke()
        ActivityUtils.hideKeyboard(activity)
        tracker.onFragmentChanged(from, to, remove)
    }

    override fun removeEntry(entry: FragmentEntry?) {}

    // переключение на новый фрагмент
    override fun showFragment(
        fragment: Class<out FragmentImpl>,
        args: Bundle?,
        clearStack: Boolean
    ) {
        postEntry(
            clearStack = clearStack,
            entry = FragmentEntry(fragment, args)
        )
    }

    /**
     * Defers the switch through TaskUtils.execute; showEntry then optionally clears the stack,
     * navigates, and releases listeners.
     */
    fun postEntry(
        entry: FragmentEntry,
        clearStack: Boolean
    ) {
        TaskUtils.execute {
            showEntry(clearStack, this, entry)
        }
    }

    fun setSystemBarsHidden(hidden: Boolean) {
        systemBarsHidden = hidden
    }

    /**
     * This is the same clearStack(true) call that showEntry makes before navigating when a clear
     * is requested.
     */
    override fun clearBackStack() = navigator.clearStack(true)

    /**
     * Resolved through the navigator's findFragmentByClass, so the result can be null.
     */
    override fun createFragment(fragmentClass: Class<out FragmentImpl>): FragmentImpl? =
        navigator.findFragmentByClass(fragmentClass)

    // current fragment
    override val currentFragment: FragmentImpl?
        get() = navigator.getCurrentFragment()

    // результат фрагмента
    override fun onFragmentResult(source: FragmentImpl, intent: Intent, requestCode: Int): Boolean {
        // The result is handled only when the extras carry a FragmentEntry and shouldHandleIntent
        // agrees. Then true is returned at once, while startForResult runs later.
        val entry = NavigationArgs.FragmentEntryArg[intent.extras]
        return if (entry != null && shouldHandleIntent(intent)) {
            TaskUtils.execute {
                showForResult(this, source, entry, requestCode)
            }
            true
        } else {
            false
        }
    }

    // обработка intent
    override fun handleIntent(intent: Intent): Boolean {
        // Uses the same gate as onFragmentResult; an accepted entry is opened with the original
        // intent through openFragment.
        val entry = NavigationArgs.FragmentEntryArg[intent.extras]
        return if (entry != null && shouldHandleIntent(intent)) {
            TaskUtils.execute {
                dispatchIntent(this, entry, intent)
            }

            true
        } else {
            false
        }
    }

    private class DefaultNavListener : LifecycleListener

    /**
     * These helpers take the host explicitly and reach its private navigator; each is called only
     * from a TaskUtils.execute block above.
     */
    companion object {
        private fun showEntry(clearStack: Boolean, host: TvNavigationHost<*>, entry: FragmentEntry) {
            // The stack is cleared before navigateTo, so the new entry lands on an emptied stack;
            // listeners are released after the switch.
            if (clearStack) {
                host.navigator.clearStack(true)
            }
            // переходим на новый фрагмент
            host.navigator.navigateTo(entry)
            host.releaseListeners()
        }

        private fun showForResult(
            host: TvNavigationHost<*>,
            source: FragmentImpl,
            entry: FragmentEntry,
            requestCode: Int
        ) {
            host.navigator.startForResult(source, entry, requestCode)
        }

        private fun dispatchIntent(host: TvNavigationHost<*>, entry: FragmentEntry, intent: Intent) =
            host.openFragment(host.navigator, entry, intent)
    }
}
