/*
 * Vertical sticker grid whose column count comes from StickerGridSizes and is rechecked on every
 * measure. Items the adapter reports as full span take the whole row, and vertical scrolling is
 * blocked while isDragging is true. A built-in ScrollTracker maps the first visible position to a
 * page through StickersPageAdapter. setScrollListener swaps one external listener in next to that
 * tracker.
 */
package com.vk.stickers.keyboard.page

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.StickerGridSizes
import keyboard.KeyboardListener
import keyboard.StickersAnalytics
import com.vk.core.util.Popup
import com.vk.stickers.views.LongtapRecyclerView

class StickersRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LongtapRecyclerView(context, attrs, defStyle) {

	interface SpanFilter {
		fun isFullSpan(position: Int): Boolean
	}

	private var autoSuggest: Boolean = false
	private var scrollListener: OnScrollListener? = null
	/**
	 * Mirrors the layout manager's span count so onMeasure can tell when the grid must change; it
	 * is also the width given to full-span items.
	 */
	private var spanCount: Int = 1
	private var popup: Popup? = null

	private val keyboardListener: KeyboardListener?
	get() = null

	private val analytics: StickersAnalytics?
	get() = null

	private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
		override fun getSpanSize(position: Int): Int {
			return if (adapter is SpanFilter && (adapter as SpanFilter).isFullSpan(position)) {
				spanCount
			} else {
				1
			}
		}
	}

	init {
		itemAnimator = null
		layoutManager = object : GridLayoutManager(context, 1) {
			override fun canScrollVertically(): Boolean {
				return !this@StickersRecyclerView.isDragging && super.canScrollVertically()
			}
		}
		addOnScrollListener(ScrollTracker())
		spanCount = 1
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		val p = popup
		p?.dismiss()
		popup = null
	}

	override fun onMeasure(widthSpec: Int, heightSpec: Int) {
		super.onMeasure(widthSpec, heightSpec)

		val lm = layoutManager
		if (lm == null || lm !is GridLayoutManager) return

		val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

		// Without autoSuggest the plain span count is used; with it, the orientation chooses
		// between the context and regular column counts.
		val nextSize = if (!autoSuggest) {
			StickerGridSizes.INSTANCE.getSpanCount()
		} else if (isLandscape) {
			StickerGridSizes.INSTANCE.getContextColumnCount()
		} else {
			StickerGridSizes.INSTANCE.getColumnCount()
		}

		// The lookup is installed only on the first real change. While the count stays 1, the
		// default lookup gives the same one-column result.
		if (nextSize != spanCount) {
			spanCount = nextSize
			lm.spanCount = nextSize
			lm.spanSizeLookup = spanSizeLookup
		}
	}

	fun setAnalytics(analytics: StickersAnalytics) {
	}
	fun setAutoSuggest(autoSuggest: Boolean) {
		this.autoSuggest = autoSuggest
	}
	fun setKeyboardListener(keyboardListener: KeyboardListener) {
	}

	/**
	 * Removing the previous listener first keeps at most one external listener attached; the
	 * ScrollTracker added in init stays in place.
	 */
	fun setScrollListener(listener: OnScrollListener) {
		val prev = scrollListener
		if (prev != null) {
			removeOnScrollListener(prev)
		}
		addOnScrollListener(listener)
		scrollListener = listener
	}

	inner class ScrollTracker : OnScrollListener() {
		/**
		 * Starts at -3, which the page-0 fallback of getItemPage never equals, so the first page
		 * seen counts as a change.
		 */
		private var lastPage: Int = -3
		private var lastFirstPosition: Int = -1

		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			super.onScrolled(recyclerView, dx, dy)
			// RecyclerView also reports a zero scroll after layout, and that case is skipped.
			if (dx == 0 && dy == 0) return

			// Both casts assume the grid layout manager from init and a StickersPageAdapter; any
			// other adapter throws ClassCastException here.
			val glm = layoutManager as GridLayoutManager
			val firstVisible = glm.findFirstVisibleItemPosition()

			// findFirstVisibleItemPosition returns -1 when nothing is visible, so that case leaves
			// the stored state untouched.
			if (firstVisible != lastFirstPosition && firstVisible >= 0) {
				val adapter = adapter as StickersPageAdapter
				val page = adapter.getItemPage(firstVisible)

				if (lastPage != page) {
					keyboardListener
					lastPage = page
					analytics
				}

				lastFirstPosition = firstVisible
			}

			val lastVisible = glm.findLastVisibleItemPosition()
			if (lastVisible == glm.itemCount - 1) {
				analytics
			}
		}
	}
}
