/*
 * Runs the search overlay: it builds one pager adapter for the current SearchScope, shows results
 * on the pager after optional delays, and takes the overlay down on hide. All delayed work is
 * posted on a main-thread handler under one token, so each new show, refresh or hide removes what
 * was pending. The lateinit view fields must be set before hideSearch, scheduleRefresh,
 * showWithDelay or selectPage run. hideSearch clears the query, hides the overlay, refreshes the
 * page and only then tells the presenter.
 */
package com.vk.im.ui.components.msg_search.list

import app.access.check.AccessChecker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.ui.AppBarLayoutWithDrawingOrderCallback
import com.vk.core.view.search.VkSearchView
import com.vk.extensions.isVisible
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState
import com.vk.im.ui.components.msg_search.SearchScope
import common.ResourceFormatter
import tasks.Cancelable

@SuppressLint("ClickableViewAccessibility")
internal class SearchOverlayController(
    private val presenter: MsgSearchView,
    private val searchState: SearchScope,
    private val context: Context,
    experimentsProvider: () -> ResourceFormatter
) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Dialogs count as allowed only if the access check passes for the current profile and
     * experiments.
     */
    private val pageFactory: SearchPagesFactory by lazy {
        SearchPagesFactory(
            context,
            presenter,
            inflater,
            AccessChecker.isAvailable(CurrentProfileHolder.get(), experimentsProvider()),
            experimentsProvider
        )
    }

    /**
     * Built once per controller, so the scope seen on first use decides the page type.
     */
    private val activePage: MsgSearchPagerAdapter by lazy {
        pageFactory.createPage(searchState)
    }

    /**
     * Milliseconds to wait before a delayed refresh, and before showing while the current page is
     * already visible.
     */
    private val hideDelay = 300L

    private val showDelay = 180L

    /**
     * One token tags every posted callback so removeCallbacksAndMessages can cancel them all
     * together.
     */
    private val token = Any()

    private val handler = Handler(Looper.getMainLooper())

    private var pendingAction: Cancelable? = null

    lateinit var overlayView: View

    lateinit var appBar: AppBarLayoutWithDrawingOrderCallback

    lateinit var searchView: VkSearchView

    lateinit var pager: ViewPager

    /**
     * Stays false until overlayView is assigned, so it can be read before setup without throwing.
     */
    val isVisible: Boolean
        get() = ::overlayView.isInitialized && overlayView.isVisible()

    fun reset() {}

    fun hideSearch(reason: HideReason, isAwayFromScreen: Boolean = false): Boolean {
        if (!overlayView.isVisible()) return false

        // Drops pending show or refresh callbacks so they cannot bring the pager back after
        // hiding.
        handler.removeCallbacksAndMessages(token)
        pendingAction?.cancel()
        pendingAction = null

        appBar.setExpanded(true, false)
        searchView.clearQuery()
        if (searchView.isFocused) {
            searchView.hideKeyboard()
        }

        overlayView.visibility = View.GONE
        activePage.refreshAll()

        presenter.hide(reason, isAwayFromScreen)
        return true
    }

    fun scheduleRefresh(immediately: Boolean = false) {
        // Nothing to refresh when the current page is already visible.
        if (activePage.isPageVisible(pager.currentItem)) return

        val action = {
            showPager()
            activePage.releaseAll()
        }

        if (immediately) {
            action()
        } else {
            handler.removeCallbacksAndMessages(token)
            // Each call replaces the pending one; for example, calls at 0 ms and 200 ms leave a
            // single action running at 500 ms.
            handler.postAtTime(action, token, SystemClock.uptimeMillis() + hideDelay)
        }
    }

    fun showWithDelay(state: MsgSearchState) {
        val isVisible = activePage.isPageVisible(pager.currentItem)
        // Waits 300 ms when the current page is already visible; otherwise the show is posted with
        // no delay.
        val delay = when {
            isVisible -> hideDelay
            else -> 0L
        }

        handler.removeCallbacksAndMessages(token)
        handler.postAtTime({ showWithFilter(state) }, token, SystemClock.uptimeMillis() + delay)
    }

    private fun showWithFilter(state: MsgSearchState) {
        showPager()
        // The pager adapter is attached on the first show only.
        if (pager.adapter == null) {
            pager.adapter = activePage
        }
        activePage.bindAdapter(state)
    }

    fun selectPage(mode: SearchMode) {
        // Only the global scope has two pages, with peers at index 0 and messages at index 1.
        if (searchState !is SearchScope.Global) return
        pager.currentItem = when (mode) {
            SearchMode.PEERS -> 0
            else -> 1
        }
    }

    private fun showPager() {
        pager.visibility = View.VISIBLE
        pager.alpha = 1.0f
    }
}
