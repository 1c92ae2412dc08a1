/*
 * Builds an end-of-video overlay in code: a VideoEndView with share and close-style buttons and,
 * when showSimilar is true, a horizontal list of similar videos beneath it, tied together with a
 * ConstraintSet. The two child views are looked up lazily by id, so they resolve only after
 * initViews has added them. onBind wires one click listener to the layout and the end view's
 * buttons, refreshes the buttons from the video and feeds similar items to the adapter, which
 * SpacingDecoration reads to pad the list's outer edges.
 */
package com.vk.dratavan.ui.complete

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.util.Screen
import com.vk.core.util.lazyNoSync
import com.vk.dto.common.VideoFile
import com.vk.extensions.findViewByIdClick
import com.vk.dratavan.VideoViewIds
import com.vk.dratavan.ui.VideoEndView
import com.vk.dratavan.ui.lazy.LazyConstraintLayout
import com.vk.superapp.core.extensions.animateAppear
import delegates.DelegatesListAdapter
import similar.VideoSimilarDelegate
import similar.VideoSimilarItem

class VideoSimilarCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    private val showSimilar: Boolean = true
) :
    LazyConstraintLayout<VideoSimilarCompleteView.BindData>(context, attrs, defStyle) {

    /**
     * Lookups by id are deferred; reading them before initViews adds the children would find
     * nothing, and the recycler lookup finds nothing at all when showSimilar is false.
     */
    private val endViewLazy = lazyNoSync { findViewByIdClick<VideoEndView>(VideoViewIds.endView) }
    private val similarRecyclerLazy =
        lazyNoSync { findViewByIdClick<RecyclerView>(VideoViewIds.similarRecycler) }

    private val similarAdapter = SimilarAdapter()
    private val spacingDecoration = SpacingDecoration()

    private val endView by endViewLazy
    private val similarRecycler by similarRecyclerLazy

    init {
        // Views are built here only when shouldInitViews() returns true.
        if (shouldInitViews()) {
            initViews()
        }
    }

    override fun initViews() {
        VideoEndView(context).also {
            it.id = VideoViewIds.endView
            val endLp = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.CENTER_HORIZONTAL)
            it.layoutParams = endLp

            it.showLikeButton(false)
            it.showShareButton(true)
            it.setIconsSize(VideoEndView.IconSize.DP_28)
            addView(it)
        }

        // Without the recycler, similarRecycler resolves to null below and the end view is pinned
        // to the parent bottom instead.
        if (showSimilar) {
            RecyclerView(context).also {
                it.id = VideoViewIds.similarRecycler
                it.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Keeps the list 12dp above the parent's bottom edge.
                    bottomMargin = Screen.dp(12)
                }
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                it.adapter = similarAdapter
                it.addItemDecoration(spacingDecoration)
                addView(it)
            }
        }

        ConstraintSet().run {
            // Cloning must follow the addView calls so the constraint set holds entries for both
            // child ids.
            clone(this@VideoSimilarCompleteView)

            connect(endView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(endView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(endView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // The end view sits above the similar list when it exists, otherwise it is pinned to the bottom
            similarRecycler?.let {
                connect(endView.id, ConstraintSet.BOTTOM, it.id, ConstraintSet.TOP)
                connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            } ?: run { connect(endView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM) }

            // Nothing above changes the layout until the set is applied back to this view.
            applyTo(this@VideoSimilarCompleteView)
        }
    }

    /**
     * Replaces the whole list and triggers a full refresh; an empty list hides the recycler, any
     * other list animates it in.
     */
    fun setSimilarItems(items: List<VideoSimilarItem>) {
        similarAdapter.setItems(items)
        similarAdapter.notifyDataSetChanged()
        if (items.isNotEmpty()) {
            similarRecycler.animateAppear(100L)
        } else {
            similarRecycler?.hide()
        }
    }

    override fun onBind(data: BindData) {
        val video = data.video
        val clickListener = data.clickListener
        val similarItems = data.similarItems
        setOnClickListener(clickListener)
        endView.setButtonsOnClickListener(clickListener)
        endView.updateButtons(video)
        // Re-applied after updateButtons so the like button stays hidden whatever updateButtons
        // sets.
        endView.showLikeButton(false)
        if (showSimilar) {
            setSimilarItems(similarItems)
        }
    }

    /**
     * All three fields are lateinit, so each must be assigned before onBind reads it or an
     * UninitializedPropertyAccessException is thrown.
     */
    class BindData {
        lateinit var video: VideoFile
        lateinit var clickListener: OnClickListener
        lateinit var similarItems: List<VideoSimilarItem>
    }

    inner class SimilarAdapter : DelegatesListAdapter(true) {
        init {
            addDelegate(VideoSimilarDelegate())
        }
    }

    // Adds spacing before the first item and after the last one
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * 6dp converted to pixels once per decoration.
         */
        private val spacing = Screen.dp(6)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // pos is checked against the outer adapter's count, which is why this class is inner.
            val pos = parent.getChildAdapterPosition(view)
            val firstItem = pos == 0
            val lastItem = pos == similarAdapter.itemCount - 1

            // First wins over last: with a single item, pos 0 gets only the 6dp left inset and no
            // right inset.
            when {
                firstItem -> outRect.set(spacing, 0, 0, 0)
                lastItem -> outRect.set(0, 0, spacing, 0)
                else -> super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    companion object
}
