/*
 * Shows paged video search results in a four-column leanback grid and leaves loading, paging and
 * click handling to the presenter, which gets the query from the "query_arg" argument.
 * onViewCreated wires the grid and starts the first load. The presenter then calls back into
 * showItems, openPlayer and selectPosition. Selecting a cell near the end of the list asks the
 * presenter for the next page. The player opens for a result, and only an OK result with the
 * matching request code reaches presenter.onPlayerClosed.
 */
package com.vk.tv.ui.searchallresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.leanback.widget.setSmoothScrollSpeedFactor
import com.vk.core.extensions.runWithView
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.BundleUtils
import com.vk.core.util.LazyUtils
import com.vk.extensions.setOnClick
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.R
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.media.adapter.VideosAdapter
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * Фрагмент с результатами поиска
 */
class SearchAllResultFragment : BaseFragment(), SearchAllResultView {

    /**
     * Created on first use, so the arguments bundle is read when loadData or a click first touches
     * it, not at construction.
     */
    private val presenter: SearchAllResultActions by LazyUtils.lazyNone {
        SearchAllResultPresenter(
            this,
            query = BundleUtils.getStringOrDefault(arguments, "query_arg", "").orEmpty(),
        )
    }

    /**
     * Clicks on placeholder or other non-video items are dropped here, so the presenter only ever
     * receives real videos.
     */
    private val adapter: VideosAdapter by LazyUtils.lazyNone {
        VideosAdapter(
            isTrailerEnable = false,
            playerPool = null,
            onClickVideoListener = { position: Int, item: VideosAdapterItem? ->
                if (item is VideosAdapterItem.Video) {
                    presenter.onVideoClicked(position, item)
                }
            },
        )
    }

    private var gridView: VerticalGridView? = null
    private var subTitleView: TextView? = null
    private var backButton: AppCompatImageView? = null
    /**
     * The presenter's placeholder padding also counts rows of four.
     */
    private var columns: Int = 4

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_search_all_result, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the player or another screen puts focus back on the grid, but only once
        // something has been shown, so an empty grid does not take focus.
        if (adapter.itemCount > 0) {
            gridView?.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracking.trackScreen("SCREEN.TV_SEARCH_RESULTS")
        gridView = view.findViewById(R.id.tv_search_all_result_list)
        subTitleView = view.findViewById(R.id.tv_search_all_result_sub_title)
        backButton = view.findViewById(R.id.tv_search_all_result_back)
        // If the parent is not a BaseFragment, the back button does nothing.
        backButton?.setOnClick { (parentFragment as? BaseFragment)?.shouldCloseOnBack() }
        val queryArg = BundleUtils.getStringOrDefault(arguments, "query_arg", "")
        subTitleView?.text = getString(R.string.tv_search_all_result_sub_title, queryArg)

        gridView?.apply {
            adapter = this@SearchAllResultFragment.adapter
            setNumColumns(columns)
            // Example: with 22 items and 4 columns the full rows end at 20, so selecting position
            // 12 gives 20 - 12 = 8 ≤ 8 and loads more, while position 11 gives 9 and does not.
            setOnChildSelectedListener { _, _, position, _ ->
                val count = this@SearchAllResultFragment.adapter.itemCount
                // Подгружаем следующую страницу, когда выбран элемент в последних двух полных строках
                if (count - count % columns - position <= columns * 2) {
                    presenter.loadData()
                }
            }
            // With no item animator, swapping placeholders for real items is not animated.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(0)
            setSmoothScrollSpeedFactor(SMOOTH_SCROLL_SPEED_FACTOR)
            setSmoothScrollMaxPendingMoves(SMOOTH_SCROLL_MAX_PENDING_MOVES)
        }

        // Called after the grid has its adapter, so the presenter's first placeholder list goes
        // into an adapter that is already attached.
        presenter.loadData()
    }

    override fun showItems(
        items: List<VideosAdapterItem>,
        isFocus: Boolean,
    ) {
        // Every call replaces the whole adapter list. The presenter always sends the full list,
        // never just the new page.
        gridView?.runWithView { adapter.items = items }
        if (isFocus) {
            // Moves the selection back to the first cell, used for the first page and the initial
            // placeholders.
            gridView?.selectedPosition = 0
            gridView?.requestFocus()
        }
    }

    override fun openPlayer(model: FullScreenVideoArgModel) {
        // The request code lets onActivityResult tell this result apart from others.
        TvPlayerFragment
            .PlayerScreen(model)
            .openForResult(this, REQUEST_CODE_FULL_SCREEN)
    }

    override fun selectPosition(position: Int) {
        adapter.selectItem(position)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Non-OK results are ignored, so presenter.onPlayerClosed does not run and the selection
        // is not restored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_FULL_SCREEN) {
            presenter.onPlayerClosed()
        }
    }

    companion object {
        private const val REQUEST_CODE_FULL_SCREEN = 202
        private const val SMOOTH_SCROLL_SPEED_FACTOR = 6f
        private const val SMOOTH_SCROLL_MAX_PENDING_MOVES = 1
    }
}
