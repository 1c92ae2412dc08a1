/*
 * Runs fragment navigation for a TV activity. It connects the activity's fragment manager to a
 * FragmentNavigatorImpl that starts at the menu fragment, draws into R.id.fragment_wrapper and has
 * a back-stack limit of 5. An intent carrying a parseable fragment entry and aimed at this
 * activity becomes a fragment switch posted through HandlerUtils. Before the switch, open
 * fragments of the same class are closed. attachRootView must supply the root layout, whose insets
 * transitionBetween suspends during each switch. Dialogs are reported to the tracker as they are
 * added and removed.
 */
package com.vk.tv.presentation.base.navigation

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentManagerHost
import com.vk.core.fragments.FragmentManagerHostOwner
import com.vk.core.fragments.FragmentNavigator
import com.vk.core.fragments.FragmentNavigatorImpl
import com.vk.core.view.FitSystemWindowsFrameLayout
import com.vk.extensions.ViewBindings
import com.vk.navigation.ActivityNavigationDelegate
import com.vk.navigation.FragmentFactoryBase
import com.vk.navigation.NavigableBottomSheet
import com.vk.navigation.NavigationListener
import com.vk.tv.R
import utils.HandlerUtils
import utils.WindowUtils

class TvNavigationDelegate<T>(activity: T, topLevel: Boolean) :
    ActivityNavigationDelegate<T>(activity, topLevel), FitSystemWindowsFrameLayout.WindowInsetsListener, FragmentNavigator
        where T : Activity, T : FragmentManagerHostOwner {
    private val fragmentController: FragmentNavigatorImpl
    private val fragmentManager: FragmentManagerHost
    private val lifecycleListener: NavigationListener

    // Null until attachRootView runs. Until then transitionBetween passes null to ViewBindings.
    private var wrapperLayout: FitSystemWindowsFrameLayout? = null

    init {
        fragmentManager = activity.obtainFragmentManager()
        val controller = FragmentNavigatorImpl(
            fragmentManager,
            listOf(
                FragmentEntry(
                    TvNavigationConfig.menuFragmentClass,
                )
            ),
            this,
            R.id.fragment_wrapper,
        )
        controller.setBackStackLimit(FRAGMENT_BACK_STACK_LIMIT)

        this.fragmentController = controller
        lifecycleListener = NavigationLifecycleListener()
    }

    override fun isNavigationBlocked(): Boolean {
        return fragmentController.isBlocked()
    }

    override fun removeDialog(dialog: NavigableBottomSheet) {
        super.removeDialog(dialog)

        (dialog as? Dialog)?.let { getTracker().trackDialog(it, false) }
    }

    override fun isFragmentAllowed(impl: FragmentImpl?): Boolean {
        impl?.close()
        return true
    }

    override fun handleNewIntent(intent: Intent) {
        // A top-level delegate routes its own intents to startActivityForIntent. Every other
        // intent goes to the base handling.
        if (isTopLevel() && isSelfIntent(intent)) {
            startActivityForIntent(intent)
        } else {
            super.handleNewIntent(intent)
        }
    }

    override fun addDialog(dialog: NavigableBottomSheet) {
        super.addDialog(dialog)

        (dialog as? Dialog)?.let { getTracker().trackDialog(it, true) }
    }

    override fun onNewIntentCallback(intent: Intent) {
        super.onNewIntentCallback(intent)

        if (isTopLevel()) {
            // For a top-level delegate, the intent is flagged to clear activities above the target
            // and to reuse an instance already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    override fun attachRootView(view: View) {
        // The cast is unchecked: any root view that is not a FitSystemWindowsFrameLayout throws
        // ClassCastException.
        val fitSystemWindowsFrameLayout = view as FitSystemWindowsFrameLayout
        wrapperLayout = fitSystemWindowsFrameLayout
        fitSystemWindowsFrameLayout.setOnWindowInsetsListener(this)
        getActivity().setContentView(view)
    }

    override fun transitionBetween(
        from: FragmentImpl?,
        to: FragmentImpl,
        animated: Boolean,
        callback: () -> Unit
    ) {
        // Insets are suspended and the outgoing fragment hidden before the switch in callback.
        // After the switch, insets and system UI are restored and the transition tracked.
        ViewBindings.disableInsets(wrapperLayout)
        from?.prepareHide()
        callback.invoke()
        ViewBindings.enableInsets(wrapperLayout)
        WindowUtils.restoreSystemUi(getActivity())
        getTracker().trackTransition(from, to, animated)
        // When the incoming fragment has the same class as the outgoing one, the outgoing instance
        // is closed after the switch.
        if (from?.javaClass?.name == to.javaClass.name) {
            from?.close()
        }
    }

    override fun pop(entry: FragmentEntry) {}

    override fun getRouter(): NavigationListener {
        return lifecycleListener
    }

    override fun onApplyInsets(contentInset: Rect, insets: Rect): Boolean {
        // With no current fragment, the insets are reported as handled.
        return getCurrentFragment()?.applyInsets(contentInset, insets) ?: true
    }

    override fun getCurrentFragment(): FragmentImpl? {
        return fragmentController.current()
    }

    override fun createFragment(cls: Class<out FragmentImpl>): FragmentImpl {
        return fragmentController.instantiate(cls)
    }

    override fun startActivityForIntent(intent: Intent): Boolean {
        val entry = FragmentFactoryBase.parseEntry(intent.extras)

        // The switch is posted, so true means "accepted", not "already shown". The method returns
        // false when there is no entry or the intent is not aimed at this activity.
        val result = if (entry != null && isSelfIntent(intent)) {
            HandlerUtils.post({
                closeFragmentsOf(entry)
                openEntry(fragmentController, entry, intent)
            })
            true
        } else {
            false
        }
        return result
    }

    override fun showFragment(cls: Class<out FragmentImpl>, args: Bundle?, replace: Boolean) {
        entryShowed(FragmentEntry(cls, args), replace)
    }

    override fun startFragmentForResult(
        target: FragmentImpl,
        intent: Intent,
        requestCode: Int
    ): Boolean {
        val entry = FragmentFactoryBase.parseEntry(intent.extras)
        // Same flow as startActivityForIntent, except the entry replaces target and carries
        // requestCode so a result can be sent back.
        return if (entry != null && isSelfIntent(intent)) {
            HandlerUtils.post({
                closeFragmentsOf(entry)
                fragmentController.replaceWith(target, entry, requestCode)
            })
            true
        } else {
            false
        }
    }

    // Compares class names, so every fragment of the entry's class is closed, not only the topmost
    // one.
    fun closeFragmentsOf(entry: FragmentEntry) {
        fragmentController.forEachFragment { fragment: FragmentImpl ->
            if (fragment.javaClass.name == entry.fragmentClass.name) {
                fragment.close()
            }
        }
    }

    fun entryShowed(entry: FragmentEntry, replace: Boolean) {
        // Posted to the handler. replace turns animation on before the root changes but never
        // turns it off. Dialogs are cleared only after the new root is set.
        HandlerUtils.post {
            if (replace) {
                fragmentController.setAnimationEnabled(true)
            }
            fragmentController.setRootEntry(entry)
            clearDialogs()
        }
    }

    // Has no members of its own; getRouter returns this single instance.
    private class NavigationLifecycleListener : NavigationListener

    companion object {
        private const val FRAGMENT_BACK_STACK_LIMIT = 5
    }
}
