/*
 * Image carousel for a product tile: a recycler fed by ImageAdapter, with a dots indicator.
 * Setting images updates the adapter, the page count and the dot count together. On each scroll,
 * the snapped child's adapter position becomes a page index; this moves the selected dot, is
 * reported through onPageChanged and triggers a prefetch of the neighbouring image. With one image
 * or none, page tracking stops and the frame takes every touch.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t_2
import com.vk.common.view.DotsIndicatorView
import com.vk.core.extensions.disposeWith
import com.vk.core.util.Screen
import com.vk.core.view.NestedScrollableRecyclerView
import com.vk.extensions.doOnMeasured
import com.vk.extensions.roundCorners
import image.UrlUtils
import marketui.ResId
import marketui.ResLayout
import uikit.ResColor

class MarketProductTilePaginatedImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val recycler: NestedScrollableRecyclerView
    private val dotsIndicator: DotsIndicatorView

    /**
     * Keeps pageCount, the adapter items and the dot count in step. fixedCount stays unset, so the
     * adapter shows exactly one row per image.
     */
    var images: List<ImageItem> = emptyList()
        set(value) {
            field = value
            pageCount = value.size
            adapter.items = value
            adapter.notifyDataSetChanged()
            dotsIndicator.setDotsCount(value.size)
        }

    /**
     * Invoked with the new page index as receiver, and only when the snapped position changes.
     */
    var onPageChanged: (Int.() -> Unit)? = null

    var onImageClick: (() -> Unit)? = null

    private var pageCount = 0
    private var currentPage = 0
    /**
     * The last snapped adapter position. It starts at 0, so snapping to position 0 before any
     * other position reports nothing.
     */
    private var lastPosition = 0

    private val adapter: ImageAdapter = ImageAdapter {
        onImageClick?.invoke()
    }

    init {
        LayoutInflater.from(context).inflate(ResLayout.paginated_images, this)

        recycler = findViewById(ResId.recycler)
        recycler.adapter = adapter

        val snapHelper = t_2()
        snapHelper.b(recycler)

        dotsIndicator = findViewById(ResId.dots_indicator)
        dotsIndicator.setSpacing(Screen.dp(4))
        dotsIndicator.setDotSize(Screen.dp(4))
        dotsIndicator.setSelectedDotSize(Screen.dp(4))

        val activeIconColor = ResColor.active_icon

        // Unselected dots use the active icon color at alpha 76 of 255, and the selected dot uses
        // the same color fully opaque.
        val dotColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(context, activeIconColor), 76)
        dotsIndicator.setDotColor(dotColor)

        val selectedDotColor = ContextCompat.getColor(context, activeIconColor)
        dotsIndicator.setSelectedDotColor(selectedDotColor)

        dotsIndicator.setBgCornerRadius(Screen.dpFloat(4f))
        dotsIndicator.setBgColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, ResColor.indicator_background), 40))
        dotsIndicator.setPadding(Screen.dp(2), Screen.dp(2), Screen.dp(2), Screen.dp(2))

        // Page detection reruns on every scroll step, and the early returns in updateCurrentPage
        // keep steps within the same page from firing callbacks.
        recycler.o(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                updateCurrentPage(view, snapHelper)
            }
        })

        recycler.roundCorners(Screen.dpFloat(10f))
    }

    private fun updateCurrentPage(view: RecyclerView, snapHelper: t_2) {
        val lm = view.layoutManager as? LinearLayoutManager ?: return

        // Besides leaving nothing to track, this guard keeps the modulo below from dividing by
        // zero when no images are set.
        if (pageCount <= 1) {
            return
        }

        val snapped = snapHelper.h(lm)

        val position = lm.r0(snapped ?: return)

        if (position == lastPosition) {
            return
        }

        if (position < 0) {
            return
        }

        val previousPosition = lastPosition
        lastPosition = position
        // Adapter positions may run past the image count, so they are wrapped to a page index.
        currentPage = position % pageCount

        dotsIndicator.setSelectedPosition(currentPage)

        // Direction compares raw adapter positions, not wrapped pages, so going from page 2 to
        // page 0 at a higher position still counts as forward.
        val isScrollingForward = lastPosition > previousPosition

        onPageChanged?.invoke(currentPage)

        val adjacentPosition = if (isScrollingForward) {
            nextIndex(currentPage)
        } else {
            previousIndex(currentPage)
        }

        preloadPage(adjacentPosition)
    }

    private fun nextIndex(current: Int): Int {
        return (current + 1) % pageCount
    }

    /**
     * Kotlin's % keeps the sign of the dividend, so with 3 pages (0 - 1) % 3 is -1, which is
     * lifted to 2.
     */
    private fun previousIndex(current: Int): Int {
        val index = (current - 1) % pageCount
        return if (index < 0) index + pageCount else index
    }

    /**
     * Finds the image size that fits this view's width and prefetches its URL unless it is already
     * cached. Indices outside images are ignored, and the request is tied to this view through
     * disposeWith.
     */
    private fun preloadPage(index: Int) {
        doOnMeasured {
            if (index !in images.indices) return@doOnMeasured

            val url = images[index].image?.findSizeByWidth(width)?.url

            if (!UrlUtils.isCached(url)) {
                UrlUtils.prefetch(url).t().disposeWith(this@MarketProductTilePaginatedImagesView)
            }
        }
    }

    /**
     * With more than one page, the frame intercepts as usual; otherwise it claims every touch, so
     * the recycler never scrolls.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (pageCount > 1) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
