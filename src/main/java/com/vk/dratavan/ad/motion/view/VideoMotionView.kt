/*
 * A ConstraintLayout container that shows a recycler of motion items, a progress bar and a header
 * view, and rebinds them from a sealed ViewState. Child views, the adapter, the insets helper and
 * the layout manager come from overridable find/create hooks on first use, so none may be touched
 * before setupViews has inflated the layout. A ReadyState replaces layoutConfig, and its compact
 * flag then drives the recycler padding, the place heights, the recycler height cap applied in
 * onMeasure, and whether the header is pinned to the header or the footer place. A ProgressState
 * only updates progress and rebinds the header, without animation or relayout.
 */
package com.vk.dratavan.ad.motion.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.dratavan.ui.SmoothProgressBar
import com.vk.dratavan.ui.lazy.LazyConstraintLayout
import coreres.CoreColors
import coreutils.unsafeLazy
import insets.VideoMotionInsetsHelper
import motion.VideoMotionAdapter
import motion.VideoMotionConfig
import motionmodel.VideoMotionModel
import motionprogress.VideoMotionProgressInfo
import videocommon.VideoIds
import videocommon.VideoLayouts
import kotlin.math.min

class VideoMotionView : LazyConstraintLayout<VideoMotionView.ViewState> {
    val headerPlaceId: Int = VideoIds.motionHeaderPlace
    val footerPlaceId: Int = VideoIds.motionFooterPlace
    val headerViewId: Int = VideoIds.motionHeaderView

    /**
     * Each lazy lookup resolves on first access, which must come after setupViews has inflated the
     * layout.
     */
    private val recycler by unsafeLazy { findRecycler() }

    private val headerPlaceView by unsafeLazy { findHeaderPlaceView() }
    private val footerPlaceView by unsafeLazy { findFooterPlaceView() }
    private val headerView by unsafeLazy { findHeaderView() }
    private val progressView by unsafeLazy { findProgressView() }

    /**
     * Creating the adapter reads recycler, so this also forces the recycler lookup.
     */
    private val adapter: VideoMotionAdapter by unsafeLazy { createAdapter() }
    private val insetsHelper by unsafeLazy { createInsetsHelper() }
    private val layoutManager by unsafeLazy { createLayoutManager(context) }

    /**
     * Holds the default config until the first ReadyState. Every size method and both insets
     * methods read it, so values computed earlier follow the default's isCompact result.
     */
    var layoutConfig = VideoMotionConfig()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    protected open fun findProgressView(): SmoothProgressBar {
        return findViewById(VideoIds.motionProgress)
    }

    protected open fun findRecycler(): RecyclerView {
        return findViewById(VideoIds.motionRecycler)
    }

    protected open fun findFooterPlaceView(): View {
        return findViewById(footerPlaceId)
    }

    protected open fun findHeaderPlaceView(): View {
        return findViewById(headerPlaceId)
    }

    protected open fun findHeaderView(): VideoMotionHeaderView {
        return findViewById(headerViewId)
    }

    protected open fun createAdapter(): VideoMotionAdapter {
        return VideoMotionAdapter(recycler)
    }

    protected open fun createInsetsHelper(): VideoMotionInsetsHelper {
        return VideoMotionInsetsHelper(this)
    }

    protected open fun createLayoutManager(context: Context): VideoMotionLayoutManager {
        return VideoMotionLayoutManager(context)
    }

    override fun setupViews() {
        LayoutInflater.from(context).inflate(VideoLayouts.videoMotionView, this, true)

        setBackgroundColor(context.getColor(CoreColors.background))
        isClickable = true
        isFocusable = true

        recycler.setHasFixedSize(true)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
    }

    protected open fun updatePadding() {
        // p0 is the vertical padding and p1 the horizontal padding: 16dp and 8dp when compact,
        // 12dp and 6dp otherwise.
        val p0 = Screen.dp(if (layoutConfig.isCompact()) 16 else 12)
        val p1 = Screen.dp(if (layoutConfig.isCompact()) 8 else 6)

        recycler.setPadding(p1, p0, p1, p0)
    }

    protected open fun getHeaderHeight(): Int {
        return Screen.dp(if (layoutConfig.isCompact()) 64 else 1)
    }

    protected open fun getFooterHeight(): Int {
        return Screen.dp(if (layoutConfig.isCompact()) 56 else 36)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyInsets()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeInsets()
    }

    /**
     * The recycler size is rewritten from the spec sizes after the layout's own measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        applyMeasuredSize(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Caps the recycler at its content height plus 220dp plus its current padding, minus the space
     * the place views take. For example, compact gives 56 + 220 + 16 + 16 = 308dp against height
     * minus (56 + 64)dp. Non-compact gives 20 + 220 + 12 + 12 = 264dp against height minus only
     * the 36dp footer. The padding is whatever updatePadding last set.
     */
    protected open fun calcRecyclerHeight(height: Int): Int {
        val contentHeight = Screen.dp(if (layoutConfig.isCompact()) 56 else 20)
        val maxPadding = Screen.dp(220)

        val desiredHeight = contentHeight + maxPadding + recycler.paddingTop + recycler.paddingBottom
        val topAndBottom = if (layoutConfig.isCompact()) (getFooterHeight() + getHeaderHeight()) else getFooterHeight()

        return min(desiredHeight, height - topAndBottom)
    }

    /**
     * For a ReadyState the config is stored first, so every call below reads the new compact flag.
     * Padding is set before the adapter receives its data.
     */
    override fun onBind(state: ViewState) {
        when (state) {
            is ViewState.ReadyState -> {
                layoutConfig = state.config
                layoutManager.setCompact(layoutConfig.isCompact())
                applyInsets()
                updatePadding()
                adapter.setData(state.model, state.info.items, layoutConfig)
                updateProgress(state.info)
                bindHeader(state.model, state.info, true)
            }
            is ViewState.ProgressState -> {
                updateProgress(state.info)
                bindHeader(state.model, state.info, false)
            }
        }
    }

    /**
     * Only compact mode uses the insets helper. This runs on window attach and again on each
     * ReadyState bind.
     */
    protected open fun applyInsets() {
        if (layoutConfig.isCompact()) {
            insetsHelper.attach()
        }
    }

    /**
     * The branch checks the config as it is at detach time.
     */
    protected open fun removeInsets() {
        if (layoutConfig.isCompact()) {
            insetsHelper.detach()
        }
    }

    protected open fun applyMeasuredSize(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sizes are taken from the specs regardless of their mode. The width is copied to the
        // recycler unchanged.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val layoutParams = recycler.layoutParams
        layoutParams.width = width
        layoutParams.height = calcRecyclerHeight(height)
        recycler.layoutParams = layoutParams
    }

    private fun updateProgress(holder: VideoMotionProgressInfo) {
        progressView.max = holder.max
        progressView.setAnimatedProgress(holder.progress)
    }

    /**
     * animate is true only for a ReadyState. Only then are the place views resized and the header
     * re-pinned; a ProgressState goes straight to headerView.bind.
     */
    private fun bindHeader(model: VideoMotionModel, info: VideoMotionProgressInfo, animate: Boolean) {
        if (animate) {
            this.footerPlaceView.layoutParams = this.footerPlaceView.layoutParams.apply {
                height = getFooterHeight()
            }

            this.headerPlaceView.layoutParams = this.headerPlaceView.layoutParams.apply {
                height = getHeaderHeight()
            }

            // Compact mode hosts the header in the header place; otherwise it sits in the footer
            // place.
            val headerParentId = if (layoutConfig.isCompact()) {
                headerPlaceId
            } else {
                footerPlaceId
            }

            // Pin the header view to all four sides of the chosen place view.
            ConstraintSet().also { set ->
                set.clone(this)
                set.connect(headerViewId, ConstraintSet.TOP, headerParentId, ConstraintSet.TOP)
                set.connect(headerViewId, ConstraintSet.START, headerParentId, ConstraintSet.START)
                set.connect(headerViewId, ConstraintSet.BOTTOM, headerParentId, ConstraintSet.BOTTOM)
                set.connect(headerViewId, ConstraintSet.END, headerParentId, ConstraintSet.END)
                // Applies the cloned constraints of every child, plus the four new connections,
                // back to this layout.
                set.applyTo(this)
            }
        }

        headerView.bind(model, info.headerData, layoutConfig, animate)
    }

    /**
     * ReadyState carries a config and triggers a full relayout. ProgressState reuses the current
     * layoutConfig.
     */
    sealed class ViewState {
        class ReadyState(
            val model: VideoMotionModel,
            val info: VideoMotionProgressInfo,
            val config: VideoMotionConfig
        ) : ViewState()

        class ProgressState(
            val model: VideoMotionModel,
            val info: VideoMotionProgressInfo
        ) : ViewState()
    }

    companion object {
        const val INLINE_TEXTS_HEIGHT = 20
        const val FULL_SCREEN_TEXTS_HEIGHT = 56
    }
}
