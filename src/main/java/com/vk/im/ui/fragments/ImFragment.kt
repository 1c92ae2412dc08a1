package com.vk.im.ui.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.dispatch2.BaseFragment2
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.fragments.FragmentImpl

/**
 * Forwards its own lifecycle events to every registered BaseFragment2.
 */
open class ImFragment : FragmentImpl() {
    val disposables = CompositeDisposable()

    val baseFragments = mutableSetOf<BaseFragment2>()

    /** Hands the screen's result back to its caller; true when there was one. None by default. */
    open fun finishWithResult(): Boolean = false

    /** Fills in the tracking screen this screen reports; screens with a finer one override it. */
    open fun fillUiTrackingScreen(screen: UiTrackingScreen) {}

    /** The screen is being closed by the user. Nothing to do by default. */
    open fun onClosing() {}

    /** Hides [bottomNav] under the screen, then runs [onFinish]. */
    open fun hideBottomNavigation(bottomNav: List<View>, onFinish: () -> Unit) {
        bottomNav.forEach { it.visibility = View.GONE }
        onFinish()
    }

    /** Shows [bottomNav] again, then runs [onFinish]. */
    open fun showBottomNavigation(bottomNav: List<View>, onFinish: () -> Unit) {
        bottomNav.forEach { it.visibility = View.VISIBLE }
        onFinish()
    }

    /** Back pressed on the screen; true when the screen used it. Not used by default. */
    open fun handleBackPressed(): Boolean = false

    override fun onBackPressed(): Boolean = handleBackPressed()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        baseFragments.forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The children are destroyed and then removed, so later callbacks never reach them.
     */
    override fun onDestroy() {
        super.onDestroy()

        baseFragments.forEach(BaseFragment2::destroy)
        baseFragments.clear()
    }

    /**
     * Children get only onDestroyView here; they stay registered until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        baseFragments.forEach(BaseFragment2::onDestroyView)
        disposables.clear()
    }

    /**
     * Hiding is treated as pause and showing as resume, because onPause and onResume are not
     * called on hide or show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            baseFragments.forEach { it.onPause() }
        } else {
            baseFragments.forEach { it.onResume() }
        }
    }

    override fun onPause() {
        super.onPause()
        baseFragments.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()
        baseFragments.forEach { it.onResume() }
    }
}
