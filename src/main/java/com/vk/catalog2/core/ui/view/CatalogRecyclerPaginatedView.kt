/*
 * A paginated recycler view that passes each screen-tracking callback to an optional external
 * listener after its own handling, and lets a caller swap in another refresh delegate for a while.
 * A non-null delegate stashes the current one and turns off swipe refresh; null restores the
 * stashed delegate and turns swipe refresh back on.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import tracking.TrackingListener

open class CatalogRecyclerPaginatedView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerPaginatedView(context, attrs, defStyleAttr), TrackingListener {

    var uiTrackingScreenProvider: TrackingListener? = null

    override fun onScreenTracked(screen: UiTrackingScreen) {
        super.onScreenTracked(screen)
        uiTrackingScreenProvider?.onScreenTracked(screen)
    }

    private var previousRefreshDelegate: AbstractPaginatedView.RefreshDelegate? = null
    fun setRefreshDelegate(delegate: AbstractPaginatedView.RefreshDelegate?) {
        if (delegate == null && previousRefreshDelegate != null) {
            refreshDelegate = previousRefreshDelegate
            setSwipeRefreshEnabled(true)
        }
        if (delegate != null) {
            previousRefreshDelegate = refreshDelegate
            setSwipeRefreshEnabled(false)
            refreshDelegate = delegate
            // Sends the new delegate's refresh gesture to the view's existing onRefreshListener,
            // so the refresh handling stays the same.
            delegate.setOnRefreshListener { onRefreshListener?.invoke() }
        }
    }
}
