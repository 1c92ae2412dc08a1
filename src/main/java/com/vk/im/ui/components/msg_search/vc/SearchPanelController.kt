/*
 * Drives the search panel's visibility through a shared Handler. scheduleRender and showPage post
 * work under one token, and each post first clears pending work for that token, so only the latest
 * request runs. hide cancels those posts, expands the app bar without animation and hands the view
 * teardown and listener callback to the hideable. root, appBarLayout, pager, searchView and
 * hideable are lateinit and must be assigned before any method other than isShown is called. The
 * pager adapter is taken lazily and attached on the first render.
 */
package com.vk.im.ui.components.msg_search.vc

import android.annotation.SuppressLint
import android.os.Handler
import android.os.SystemClock
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.vk.core.ui.AppBarLayoutWithDrawingOrderCallback
import com.vk.core.view.search.VkSearchView
import com.vk.extensions.isVisible
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState
import com.vk.im.ui.components.msg_search.SearchPanelState
import com.vk.im.ui.components.msg_search.list.HideReason

@SuppressLint("ClickableViewAccessibility")
class SearchPanelController(
    private val handler: Handler,
    private val delayMs: Long,
    private val token: Any?,
    private val listener: ButtonColor,
    private val adapter: Lazy<SearchPagerAdapter>,
) {
    lateinit var hideable: SearchPanelHideable
    var state: SearchPanelState? = null
    lateinit var root: View
    lateinit var appBarLayout: AppBarLayoutWithDrawingOrderCallback
    lateinit var pager: ViewPager
    lateinit var searchView: VkSearchView
    private var cancellable: io.reactivex.rxjava3.disposables.Disposable? = null

    fun isShown(): Boolean = ::root.isInitialized && root.isVisible

    fun resetHideable() {
        hideable.reset()
    }

    fun hide(reason: HideReason, isAwayFromScreen: Boolean = false): Boolean {
        if (!root.isVisible) {
            return false
        }
        // With a null token, Handler removes every pending callback and message, not only this
        // panel's.
        handler.removeCallbacksAndMessages(token)
        cancellable?.dispose()
        cancellable = null
        appBarLayout.setExpanded(true, false)
        hideable.hideWith {
            searchView.clearQuery()
            if (searchView.isFocused) {
                searchView.hideKeyboard()
            }
            root.visibility = View.GONE
            adapter.value.hideHolders()
            listener.hide(reason, isAwayFromScreen)
        }
        // True means a hide was started; false means root was already not visible.
        return true
    }

    fun showRoot() {
        pager.visibility = View.VISIBLE
        pager.alpha = 1f
    }

    fun showPage(now: Boolean = false) {
        if (adapter.value.isPageVisible(pager.currentItem)) {
            return
        }
        val show = {
            showRoot()
            adapter.value.showHolders()
        }
        if (now) {
            // The immediate path leaves any posted show or render in the queue.
            show()
            return
        }
        handler.removeCallbacksAndMessages(token)
        handler.postAtTime({ show() }, token, SystemClock.uptimeMillis() + delayMs)
    }

    fun scheduleRender(state: MsgSearchState) {
        // Example: with delayMs 300 and the current page's placeholder showing, the render runs
        // about 300 ms later; otherwise it is posted with no delay.
        val delay = if (adapter.value.isPageVisible(pager.currentItem)) delayMs else 0L
        handler.removeCallbacksAndMessages(token)
        handler.postAtTime({
            showRoot()
            // The adapter is attached only on the first render, so the pager asks for pages only
            // once a render has run.
            if (pager.adapter == null) {
                pager.adapter = adapter.value
            }
            adapter.value.bind(state)
        }, token, SystemClock.uptimeMillis() + delay)
    }

    fun switchPage(mode: SearchMode) {
        if (state != SearchPanelState.Active) {
            return
        }
        // Indices 0, 1 and 2 must match the order of the adapter's pages; any other mode leaves
        // the page unchanged.
        when (mode) {
            SearchMode.PEERS -> pager.setCurrentItem(0)
            SearchMode.MESSAGES -> pager.setCurrentItem(1)
            SearchMode.CHANNELS -> pager.setCurrentItem(2)
            else -> Unit
        }
    }

    companion object
}
