/*
 * Slides a navigation container out of view and back in response to RecyclerView scrolling, and
 * reconfigures the tabs, list padding and navigation selection when the ViewPager changes page.
 * One object serves as both the scroll listener and the page-change listener. Scroll deltas decide
 * the visibility. Selecting a page forces the container visible and then branches on the page's
 * type. A single flag tracks visibility so that repeated requests for the same state are ignored
 * unless forced, and each real change is sent to every page. Two more flags follow whether a user
 * drag of the pager is still in progress.
 */
package com.vk.stickers.keyboard

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.vk.core.util.Screen
import com.vk.stickers.keyboard.navigation.KeyboardNavigationAdapter
import com.vk.stickers.keyboard.page.EmojiKeyboardViewController
import com.vk.stickers.keyboard.page.PageView
import com.vk.stickers.keyboard.page.StickerPage
import com.vk.stickers.keyboard.page.StickersKeyboardPage
import com.vk.stickers.keyboard.page.PrirozoPage
import kotlin.math.abs

internal class KeyboardPagerController(
    private val pager: ViewPager,
    private val animatedContainer: ViewGroup,
    private val tabsView: View,
    private val recyclerView: RecyclerView,
    private val pageController: StickersKeyboardPage,
    private val navigationAdapter: KeyboardNavigationAdapter,
    private val pages: List<StickerPage>,
    private val gravitySupplier: () -> Int
) : RecyclerView.OnScrollListener(),
    ViewPager.OnPageChangeListener {

    /**
     * Vertical deltas up to 2 dp in size count as jitter and, apart from the TOP-gravity case, do
     * not change visibility on their own.
     */
    private val hideThreshold = Screen.dp(2)
    private var visible = true

    private var pageSettled = false
    private var userDragging = false

    private var translationAnimator: ViewPropertyAnimator? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scrolledVertically = abs(dy) > hideThreshold
        when {
            // A large delta hides the container on downward scroll (dy > 0) and shows it on upward
            // scroll. With TOP gravity, any downward delta hides it, even a tiny one. Example: dy
            // = 1 px with TOP gravity hides the container, while the same delta with BOTTOM
            // gravity falls through to the next branch.
            scrolledVertically || (dy > 0 && gravitySupplier() == Gravity.TOP) -> {
                setVisible(visible = dy < 0, force = false)
            }
            // A zero-delta callback that finds the list at offset 0 shows the container again.
            dy == 0 && recyclerView.computeVerticalScrollOffset() == 0 -> {
                setVisible(visible = true, force = false)
            }
        }
    }

    fun isVisible(): Boolean = visible

    /**
     * Animates translationY to show or hide the container. The force flag skips both the
     * unchanged-state check and the wait for a non-zero height.
     */
    fun setVisible(visible: Boolean, force: Boolean) {
        if (this.visible == visible && !force) return
        this.visible = visible

        var height = animatedContainer.height
        // The flag is already updated at this point, so the deferred call must pass force = true
        // to get past the equality check. If the observer is not alive, the code falls through and
        // animates using height 0.
        if (height == 0 && !force) {
            // Height is unknown until the container is laid out, so retry before the next draw
            val viewTreeObserver = animatedContainer.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val observer = animatedContainer.viewTreeObserver
                        if (observer.isAlive) {
                            observer.removeOnPreDrawListener(this)
                        }
                        setVisible(visible, true)
                        return true
                    }
                })
                return
            }
        }
        // Showing always targets translation 0. Hiding moves the container by its full measured
        // height.
        if (visible) {
            height = 0
        }

        // TOP gravity slides the container up (negative) and any other gravity slides it down.
        // Example: with a height of 120 px, hiding with TOP gives -120f and with BOTTOM gives
        // 120f.
        val translationY = (if (gravitySupplier() == Gravity.TOP) -1 else 1) * height.toFloat()
        // Each call starts a 200 ms translation from the view's current position toward the new
        // target.
        translationAnimator = animatedContainer
            .animate()
            .setInterpolator(StickersView.getInterpolator())
            .setDuration(200)
            .translationY(translationY)

        // Every page in the list is notified, not only the page currently shown.
        pages.forEach { page -> page.onNavigationVisibilityChanged(visible) }
    }

    /**
     * The idle state calls onPageScrollIdle only when the current item is past the first page.
     * Every state change clears pageSettled, so a later zero-offset scroll callback can settle the
     * drag again.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager.currentItem > 0) {
            pageController.onPageScrollIdle()
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            userDragging = true
        }
        pageSettled = false
    }

    /**
     * While the user is dragging, the first scroll callback with a zero pixel offset marks the
     * page as settled and ends the drag.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (userDragging && !pageSettled && positionOffsetPixels == 0) {
            pageSettled = true
            userDragging = false
        }
    }

    /**
     * Always forces the container visible first. Only the emoji page shows the tabs and reserves
     * 48 dp of right padding; the other listed types hide the tabs and clear the padding.
     */
    override fun onPageSelected(position: Int) {
        setVisible(visible = true, force = true)

        // Throws if position is outside the pages list, so the list must match the pager's pages.
        val page = pages[position]
        // Branches are tested in order, so a page that matches more than one of these types takes
        // the first matching branch.
        when (page) {
            is EmojiKeyboardViewController -> {
                navigationAdapter.onEmojiPageSelected()
                tabsView.visibility = View.VISIBLE
                recyclerView.setPadding(0, 0, Screen.dp(48), 0)
                if (userDragging) {
                    userDragging = false
                }
            }

            is PrirozoPage -> {
                tabsView.visibility = View.GONE
                recyclerView.setPadding(0, 0, 0, 0)
                // -4 and -6 are the same ids that NavigationButtonViewHolder sends for
                // PRIROZO_CREATE and UGC_CREATE.
                navigationAdapter.selectItem(-4)
            }

            is PageView -> {
                tabsView.visibility = View.GONE
                recyclerView.setPadding(0, 0, 0, 0)
                navigationAdapter.selectItem(-6)
            }

            is StickersKeyboardPage -> {
                navigationAdapter.onStickersPageSelected()
                tabsView.visibility = View.GONE
                recyclerView.setPadding(0, 0, 0, 0)
                if (userDragging) {
                    userDragging = false
                }
            }
        }
    }
}
