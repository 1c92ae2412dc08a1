/*
 * Shows music catalog errors in a scrollable error view that fills the list from the top, instead
 * of the base view's default error view. When the error view is created, a per-layout callback is
 * registered that reapplies vertical padding whenever this view's measured size changes. The top
 * padding applies only when this view is shorter than its list child, and the bottom padding only
 * in landscape. onRetryClick and onActionClick are read in showError, so they must be set before
 * an error is shown to take effect.
 */
package com.vk.catalog2.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import catalogres.CatalogAttrs
import com.vk.core.util.Screen
import com.vk.lists.AbstractErrorView
import com.vk.music.ui.common.MusicErrorScrollableView
import commonres.CommonIds
import listsupport.ErrorState
import viewutils.doOnEachLayout
import viewutils.getDimenFromAttr

/**
 * [RecyclerPaginatedView] с переопределением view для отображения [ErrorView], чтобы показывать ошибку не в центре,
 * а с учетом отступов
 */
class MusicCatalogRecyclerPaginatedView : CatalogRecyclerPaginatedView {

    /**
     * Kept so that showError and the layout callback can reach the error view after creation.
     */
    private var errorView: MusicErrorScrollableView? = null

    /**
     * Passed to the error view in showError. A null value passes no handler.
     */
    var onRetryClick: (() -> Unit)? = null
    var onActionClick: (() -> Unit)? = null

    // Вертикальный отступ для контента ошибки.
    private var contentVerticalPadding: Int = context.getDimenFromAttr(CatalogAttrs.content_vertical_padding)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * With a null context there is no custom view, so the base view's error view is used and no
     * layout callback is registered.
     */
    override fun createErrorView(context: Context?, attrs: AttributeSet?): AbstractErrorView {
        if (context != null) {
            errorView = MusicErrorScrollableView(context, attrs).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.TOP
                )
            }
            // Starts from the size at creation, so the first layout that changes either dimension
            // triggers a padding update.
            var lastWidth = measuredWidth
            var lastHeight = measuredHeight
            doOnEachLayout {
                val newMeasuredWidth = measuredWidth
                val newMeasuredHeight = measuredHeight
                // Layouts that keep the same size are skipped, so padding is recomputed only when
                // the width or height changes.
                if (lastWidth != newMeasuredWidth || lastHeight != newMeasuredHeight) {
                    lastWidth = newMeasuredWidth
                    lastHeight = newMeasuredHeight

                    val listVisibleHeight = findViewById<View>(CommonIds.list)?.height ?: 0
                    // For example, if this view measures 800 and the list is 1000 high, the top
                    // padding becomes contentVerticalPadding. When no list is found, the list
                    // height counts as 0, so the top padding stays 0.
                    val shouldApplyToTopPadding = newMeasuredHeight < listVisibleHeight
                    val paddingTop = if (shouldApplyToTopPadding) contentVerticalPadding else 0
                    val paddingBottom = if (Screen.isLandscape(context)) contentVerticalPadding else 0

                    errorView?.setPaddingVerticalForContent(paddingTop, paddingBottom)
                }
            }
            return errorView ?: super.createErrorView(context, attrs)
        }
        return super.createErrorView(context, attrs)
    }

    override fun showError(e: Throwable, state: ErrorState) {
        // The base class shows the error first, and then the current retry and action callbacks
        // are handed to the custom view.
        super.showError(e, state)
        errorView?.initView(onRetryClick, onActionClick)
    }

    /**
     * Вызывается извне для обновления вертикального паддинга до ошибки.
     */
    fun updateVerticalPaddingForContent(padding: Int) {
        // Only the field changes. The layout callback reads it the next time the size changes, so
        // padding already applied stays as it is until then.
        contentVerticalPadding = padding
    }
}
