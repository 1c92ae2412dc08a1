/*
 * Hosts a product carousel that advances on its own. bind loads the items into a ProductDataSource
 * that AdProductsViewPager shows through a DataSourceAdapter. Card clicks go to the AdActions
 * callback as product clicks, and page selections go to it as product-shown events.
 * AutoScrollTimer calls advanceIfVisible, which moves to the next page only while the layout has
 * window focus and is visible. Attaching, detaching and visibility changes start and stop the
 * timer.
 */
package com.vk.dratavan.ad.shop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.vk.core.util.Screen
import extensions.isVisibleToUser
import pager.DataSourceAdapter
import shopcarousel.AutoScrollTimer
import shopcarousel.ProductDataSource
import shopcarousel.ProductPageSelectionListener
import shopmodel.AdActions
import shopmodel.ProductItem

internal class AdProductsLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val viewPager = AdProductsViewPager(context)
    private val dataSource = ProductDataSource()
    private val autoScrollTimer = AutoScrollTimer({ advanceIfVisible(this) }, 3_000)

    private val pageListener = object : ProductPageSelectionListener {
        override fun onPageSelected(position: Int) {
            // The modulo maps any pager position onto the item list. For example, with 5 items,
            // position 7 becomes index 2.
            val adapterPosition = position % dataSource.itemCount
            dispatchPageSelected(adapterPosition)
        }
    }

    private var callback: AdActions? = null

    init {
        addPagerView()
        viewPager.adapter = DataSourceAdapter(dataSource)
        viewPager.addOnPageChangeListener(pageListener)
    }

    fun bind(items: List<ProductItem>, callback: AdActions) {
        this.callback = callback

        // set items
        dataSource.setItems(items)

        // set callback
        dataSource.setOnItemClickListener { dispatchItemSelected(this, it) }

        // set current position
        refreshCurrentItem()

        // init auto scroll
        autoScrollTimer.start()
    }

    private fun addPagerView() {
        addView(viewPager, FrameLayout.LayoutParams(Screen.dp(ITEM_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Both window focus and on-screen visibility are needed, so the timer's ticks do nothing while
     * either one is missing.
     */
    fun isShownToUser(): Boolean = hasWindowFocus() && isVisibleToUser()

    private fun dispatchPageSelected(position: Int) {
        // An index with no matching item is dropped, so no event is sent for it.
        val item = dataSource.items.getOrNull(position) ?: return
        callback?.onProductShown(item.id)
    }

    private fun refreshCurrentItem() = with(viewPager) {
        setCurrentItem(currentItem)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        when (visibility) {
            VISIBLE -> autoScrollTimer.start()
            else -> autoScrollTimer.stop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            autoScrollTimer.start()
        }
    }

    override fun onDetachedFromWindow() {
        // The timer is stopped before the view leaves the window, so no page advance is requested
        // for a detached view.
        autoScrollTimer.stop()
        super.onDetachedFromWindow()
    }

    private companion object {

        fun advanceIfVisible(layout: AdProductsLayout) {
            if (layout.isShownToUser()) {
                layout.viewPager.showNext()
            }
        }

        /**
         * Uses the callback stored by the latest bind. If bind was never called, the click is
         * ignored.
         */
        fun dispatchItemSelected(layout: AdProductsLayout, item: ProductItem) {
            layout.callback?.onProductClick(
                item.id,
                item.link,
            )
        }

        private const val ITEM_WIDTH = 112
    }
}
