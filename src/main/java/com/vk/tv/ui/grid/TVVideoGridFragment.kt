/*
 * Shows a video catalog as a row of selectable blocks above a four-column grid of video previews,
 * and opens a fullscreen player when a preview is clicked. The fragment is the presenter's view:
 * it calls the presenter to load a section, open it, select a block or fetch the next page, and
 * the presenter answers through the CatalogView callbacks below. Loader, grid and error container
 * are switched between by those callbacks. D-pad focus is moved by hand between the blocks row,
 * the grid and the retry button.
 */
package com.vk.tv.ui.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ui.CatalogBlockAdapter
import app.catalog.ui.VideoPreviewAdapter
import catalog.CatalogPresenter
import catalog.CatalogView
import catalog.VideoCatalogPresenter
import com.vk.catalog2.core.api.dto.CatalogBlock
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.tv.R
import com.vk.tv.ui.fullscreen.TVFullscreenVideoFragment
import decoration.SpacingItemDecoration
import views.setOnClick
import views.setVisible

class TVVideoGridFragment : BaseFragment(), CatalogView {

    lateinit var titleView: TextView
    lateinit var blocksList: RecyclerView
    lateinit var videosGrid: VerticalGridView
    lateinit var loader: View
    lateinit var errorContainer: View
    lateinit var retryBtn: View

    /**
     * The presenter holds this fragment as its view, so its results come back through the override
     * methods of this class.
     */
    private val presenter: CatalogPresenter = VideoCatalogPresenter(this)
    private val blocksAdapter = CatalogBlockAdapter(presenter::selectBlock)
    private val videosAdapter = VideoPreviewAdapter { _, video ->
        TVFullscreenVideoFragment.Builder(video).show(context)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tv_video_grid, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        titleView = view.findViewById(R.id.title)
        blocksList = view.findViewById(R.id.blocks_list)
        videosGrid = view.findViewById(R.id.previews_list)
        loader = view.findViewById(R.id.loader)
        errorContainer = view.findViewById(R.id.error_container)
        retryBtn = view.findViewById(R.id.retry_btn)
        // A retry picks its reload from what is already known: with a section id, it reselects the
        // current block (or reopens the section if none is selected); without one, it reloads the
        // whole section.
        retryBtn.setOnClick {
            errorContainer.setVisible(false)
            loader.setVisible(true)
            // This undoes the redirect to the retry button that showError sets.
            blocksList.nextFocusDownId = videosGrid.id
            presenter.getSectionId()?.let { sectionId ->
                blocksAdapter.getSelectedBlock()?.let { presenter.selectBlock(it, true) }
                    ?: presenter.openSection(sectionId)
            } ?: presenter.loadSection()
        }
        blocksList.addItemDecoration(SpacingItemDecoration(Screen.dp(8)))
        blocksList.adapter = blocksAdapter
        blocksList.isFocusable = false

        videosGrid.setNumColumns(4)
        videosGrid.adapter = videosAdapter
        // Align to both edges
        videosGrid.windowAlignment = 3
        videosGrid.windowAlignmentOffsetPercent = 50f
        videosGrid.itemAlignmentViewId
        videosGrid.setOnChildSelectedListener { parent, view, position, id ->
            // Request the next page once the selection is within two rows of the last full row
            val offset = videosAdapter.itemCount() % 4
            // With 30 items, offset is 2 and the threshold is 30 - 2 - 8 = 20, so selecting
            // position 20 or later asks for the next page.
            if (position >= (videosAdapter.itemCount() - offset) - 8) {
                presenter.loadNextPage()
            }
        }
    }

    override fun onLoadingStarted() {
        videosAdapter.clear()
        videosGrid.isFocusable = false
        errorContainer.setVisible(false)
        loader.setVisible(true)
    }

    override fun showSectionTitle(title: String, sectionId: String) {
        titleView.text = title
        presenter.openSection(sectionId)
    }

    override fun onBlocksLoaded(blocks: List<CatalogBlock>) {
        blocksAdapter.setItems(blocks)
        // Focus is enabled in a posted task, so it happens after this callback has returned.
        if (!blocksList.isFocusable) {
            postToMain {
                blocksList.isFocusable = true
                blocksList.isFocusableInTouchMode = true
            }
        }
        // Selecting the block the adapter reports as selected is what starts loading that block's
        // videos.
        blocksAdapter.getSelectedBlock()?.let { presenter.selectBlock(it) }
    }

    override fun onVideosLoaded(videos: List<VideoFile>) {
        // The selection is reset to the first cell before the new list is set.
        videosGrid.setSelectedPosition(0)
        videosAdapter.setItems(videos)
        videosGrid.setVisible(true)
        videosGrid.isFocusable = true
        if (!blocksList.hasFocus()) {
            postToMain {
                // Focus is checked again inside the task because it may have moved to the blocks
                // row between posting and running.
                if (!blocksList.hasFocus()) videosGrid.requestFocus()
            }
        }
        loader.setVisible(false)
    }

    override fun onVideosAppended(newVideos: List<VideoFile>) {
        videosAdapter.setItems(newVideos)
    }

    override fun showError() {
        loader.setVisible(false)
        videosGrid.setVisible(false)
        errorContainer.setVisible(true)
        // While the error is shown, pressing down from the blocks row leads to the retry button.
        blocksList.nextFocusDownId = retryBtn.id
        if (!blocksList.hasFocus()) {
            retryBtn.requestFocus()
        }
    }

    /**
     * Back from the grid returns focus to the blocks row and consumes the press; otherwise the
     * base class handles it.
     */
    override fun onBackPressed(): Boolean {
        if (videosGrid.hasFocus()) {
            blocksList.requestFocus()
            return true
        }
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // If videos are already present, focus is restored to the grid only when nothing in the
        // view holds it. If the grid is empty, the selected block or the whole section is
        // reloaded.
        if (videosAdapter.size() > 0) {
            if (view?.findFocus() == null) videosGrid.requestFocus()
        } else {
            blocksAdapter.getSelectedBlock()?.let { presenter.selectBlock(it, true) }
                ?: presenter.loadSection()
        }
    }

    override fun onPause() {
        super.onPause()
        // The presenter is stopped on every pause, and onResume reloads when the grid is empty.
        presenter.stop()
    }

    companion object
}
