/*
 * Paginated catalog list whose error state uses a music scrollable error view with retry and
 * action callbacks. createErrorView builds that view and keeps a reference to it. It also posts a
 * layout callback that sets the view's vertical content paddings from this view's size. showError
 * defers to the base class and then passes the current onRetryClick and onActionClick to the
 * stored view. Callbacks assigned before an error is shown therefore take effect.
 */
package com.vk.catalog2.feature.music.holders.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.vk.catalog2.core.ui.view.CatalogRecyclerPaginatedView
import com.vk.core.util.Screen
import com.vk.lists.AbstractErrorView
import com.vk.music.ui.common.MusicErrorScrollableView
import errors.ErrorViewConfiguration
import res.R
import utils.DrawableUtils
import utils.postOnLayout
import views.ViewIds

class MusicCatalogRecyclerPaginatedView : CatalogRecyclerPaginatedView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var onRetryClick: (() -> Unit)? = null
    var onActionClick: (() -> Unit)? = null

    private var errorView: MusicErrorScrollableView? = null
    /**
     * Padding in pixels for the error content. It starts from the catalog content offset dimension
     * and can be replaced through updateVerticalPaddingForContent, which affects only later size
     * changes.
     */
    private var verticalPadding = DrawableUtils.getDimensionPixelSize(context, R.dimen.catalog_content_offset)

    override fun createErrorView(context: Context?, attr: AttributeSet?): AbstractErrorView {
        return if (context != null) {
            MusicErrorScrollableView(context, attr).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP
                )
                errorView = this

                // Recompute the error content paddings whenever this view's size changes
                var lastWidth = this@MusicCatalogRecyclerPaginatedView.measuredWidth
                var lastHeight = this@MusicCatalogRecyclerPaginatedView.measuredHeight
                this@MusicCatalogRecyclerPaginatedView.postOnLayout {
                    val newWidth = this@MusicCatalogRecyclerPaginatedView.measuredWidth
                    val newHeight = this@MusicCatalogRecyclerPaginatedView.measuredHeight
                    if (lastWidth != newWidth || lastHeight != newHeight) {
                        lastWidth = newWidth
                        lastHeight = newHeight

                        // The first value is verticalPadding only when this view is shorter than
                        // the anchor view, and 0 when no anchor is found. The second is
                        // verticalPadding only when Screen.D returns true.
                        errorView?.setPaddingVerticalForContent(
                            if (newHeight < this@MusicCatalogRecyclerPaginatedView.findViewById<View>(ViewIds.anchor)?.height ?: 0) verticalPadding else 0,
                            if (Screen.D(context)) verticalPadding else 0
                        )
                    }
                }
            }
        } else {
            // With no context the base class supplies its default error view and errorView stays
            // null, so showError skips initView.
            super.createErrorView(context, attr)
        }
    }

    override fun showError(error: Throwable, configuration: ErrorViewConfiguration) {
        super.showError(error, configuration)
        errorView?.initView(onRetryClick, onActionClick)
    }

    /**
     * Sets the vertical padding used for the error view content.
     */
    fun updateVerticalPaddingForContent(verticalPadding: Int) {
        this.verticalPadding = verticalPadding
    }
}
