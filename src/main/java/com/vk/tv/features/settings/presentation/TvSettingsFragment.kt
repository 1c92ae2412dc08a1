/*
 * Hosts the settings screen as Compose content inside a fragment and passes its resume and pause
 * callbacks on to the registered ScreenLifecycle observers. When the side menu collapses, it
 * stores a RestoreFocus action and calls onResume again; the content receives consumePendingState
 * as its getAction. If the parent is a MenuHost, the left padding follows the menu width that
 * MenuHelper reports, and it starts from a fragment argument.
 */
package com.vk.tv.features.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.vk.core.fragments.FragmentImpl
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

import screenlifecycle.ScreenLifecycle
import screenlifecycle.ScreenLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList
import com.vk.tv.features.settings.presentation.TvSettingsAction

class TvSettingsFragment : FragmentImpl(), TvMenuVisibleListener, ScreenLifecycle {

    // The settings content's focus entry: it takes focus again on each resume.
    private val screenObservers = CopyOnWriteArrayList<ScreenLifecycleObserver>()

    /**
     * The CopyOnWriteArrayList lets observers add or remove themselves during forEach, because
     * iteration runs over a snapshot.
     */
    override fun addObserver(observer: ScreenLifecycleObserver) {
        screenObservers.add(observer)
    }

    /**
     * It accepts Any, so removing an object that was never added leaves the list unchanged.
     */
    override fun removeObserver(observer: Any) {
        screenObservers.remove(observer)
    }

    override fun onResume() {
        super.onResume()
        // Observers run after the fragment's own resume. A menu collapse also calls this directly,
        // so observers can see a resume with no pause before it.
        screenObservers.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        screenObservers.forEach { it.onPause() }
    }

    /**
     * This is set only on menu collapse and cleared on the first read, so it holds at most one
     * action.
     */
    private var pendingAction: TvSettingsAction? = null

    // Hands out the pending action once and clears it.
    fun consumePendingState(): TvSettingsAction? {
        val action = pendingAction
        pendingAction = null
        return action
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            setContent {
                // Each pending action reaches only one read, because consumePendingState clears it.
                TvSettingsContentView(
                    getAction = ::consumePendingState,
                    lifecycle = this@TvSettingsFragment
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The init_padding_arg argument sets the starting left padding and is 0 when absent; the
        // other sides keep the view's own values.
        view.setPadding(arguments?.getInt("init_padding_arg") ?: 0, view.paddingTop, view.paddingRight, view.paddingBottom)
        (parentFragment as? MenuHost)?.let { MenuHelper.observeMenuWidth(this, it, ::onMenuWidthChange) }
    }

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        // Every menu state other than COLLAPSED is ignored.
        when (state) {
            TvMenuVisibleState.COLLAPSED -> {
                // The pending action is set before onResume is called by hand, so the provider can
                // hand Resume to the Compose content.
                pendingAction = TvSettingsAction.RestoreFocus
                onResume()
            }

            else -> Unit
        }
    }

    private fun onMenuWidthChange(value: Int) {
        // The view is null before onCreateView or after it is destroyed, and a width change
        // arriving then is dropped.
        view?.let { it.setPadding(value, it.paddingTop, it.paddingRight, it.paddingBottom) }
    }

    companion object
}
