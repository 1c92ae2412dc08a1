/*
 * Drives a TV catalog screen with a horizontal row of blocks above a vertical grid of video
 * previews, plus an error panel with a back button. TVMediaView calls from the presenter fill the
 * grids, append pages or show errors, and clicks and block selections go back to the presenter. A
 * VideoCatalogPresenter is built lazily from the "section" argument, and the fragment triggers the
 * first load once its views are set up. Much of the code keeps D-pad focus on a sensible view
 * (blocks, previews or back button) across loads, errors, resume and back presses.
 */
package com.vk.tv.ui.media

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.setSmoothScrollMaxPendingMoves
import androidx.leanback.widget.setSmoothScrollSpeedFactor
import com.vk.core.extensions.doOnLaidOut
import com.vk.core.extensions.isGone
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.runOnView
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.LazyUtils
import com.vk.core.util.Screen
import com.vk.di.DiRegistry
import com.vk.extensions.setVisible
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.TVInfoMessageArgModel
import com.vk.tv.entity.catalog.TvCatalogSection
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.infomessage.TVInfoMessageFragment
import com.vk.tv.ui.media.adapter.SectionsAdapter
import com.vk.tv.ui.media.adapter.SelectableItem
import com.vk.tv.ui.media.adapter.VideosAdapter
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.ui.menucontainer.TvMenuBackHandler
import listgrid.SpaceItemDecoration
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory

class TVMediaFragment : BaseFragment(), TVMediaView, FocusRestorable, ActivityLifecycleListener {

    companion object {
        private const val ITEM_SPACING_DP = 8
    }

    /**
     * Built on first access from the "section" argument, and throws IllegalArgumentException if
     * that argument is absent. The first access is normally presenter.loadFirstPage at the end of
     * onViewCreated.
     */
    private val presenter: TVMediaPresenter by LazyUtils.lazyNone {
        arguments?.getParcelable<TvCatalogSection>("section")?.let {
            VideoCatalogPresenter(this, it)
        } ?: throw IllegalArgumentException("Inconsistent presenter parameter")
    }

    /**
     * Selecting a block notifies the presenter and then asks, through runOnView, for the preview
     * selection to go back to position 0, so the new block's content starts at its first item.
     */
    private val blocksAdapter = SectionsAdapter { presenter.onItemSelected(it); runOnView { previewsList.setSelectedPosition(0) } }
    /**
     * Created on first use, so the trailer toggle is read once per fragment instance and later
     * toggle changes do not reach this adapter.
     */
    private val videosAdapter by lazy {
        val trailerEnabled = FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_SHOWCASE_TRAILER)
        VideosAdapter(trailerEnabled,component){ position, video ->
            when(video) {
                is VideosAdapterItem.Video -> presenter.onVideoClicked(position, video)
                is VideosAdapterItem.Album -> {
                    // Builds the subtitle from the item count, e.g. count 12 fills the playlist
                    // subtitle format with 12.
                    val subtitle = getString(R.string.tv_video_player_playlist_subtitle, video.count)
                    presenter.openPlaylistOwner(video.id, video.author.oid, video.title.toString(), subtitle)
                }
                is VideosAdapterItem.VideoAlbum -> {
                    // An empty video album opens a dismissable info message and does not open the
                    // playlist.
                    if(video.count == 0) {
                        val args = TVInfoMessageFragment.InfoMessageArgsBuilder(TVInfoMessageArgModel(R.string.tv_video_playlist_dont_exist_video, dismissable = true))
                        args.openFrom(this)
                    } else {
                        val subtitle = getString(R.string.tv_video_player_playlist_subtitle, video.count)
                        presenter.openPlaylistOwner(video.id, video.author.oid, video.title.toString(), subtitle)
                    }
                }
                else -> {

                }
            }

        }
    }
    /**
     * Resolves UtilsComponent through a DI scope created for this fragment, and its utils object
     * goes to VideosAdapter.
     */
    private val component by LazyUtils.lazyNone {
        val utilsComponent = DiRegistry.resolve(DiFactory.createForCustomScope(this), UtilsComponent::class)
        utilsComponent.utils
    }

    /**
     * showBlocks and showContent update this. Paging uses it to count rows, so it must match the columns set
     * on previewsList.
     */
    private var columnCount = 4

    /**
     * A back press while the blocks row is visible but unfocused moves focus to that row and
     * returns true. When the row is hidden or already focused it returns false.
     */
    override fun shouldCloseOnBack(): Boolean {
        val isBlocksListVisible = blocksList.isGone().not()
        return when {
            isBlocksListVisible && !blocksList.hasFocus() -> {
                blocksList.requestFocus()
                true
            }
            else -> false
        }
    }

    /**
     * Assigned in bindViews, so using any of these before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var blocksList: HorizontalGridView
    private lateinit var previewsList: VerticalGridView
    private lateinit var errorContainer: View
    private lateinit var errorLogo: ImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorSubtitle: TextView
    private lateinit var backButton: View

    /**
     * Views must be bound and both adapters attached before loadFirstPage, because presenter
     * callbacks write straight into these views and adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupBlocksList()
        setupPreviewsList()
        setupBackButton()

        bindTitle()

        presenter.loadFirstPage()
    }

    /**
     * Reads the same "section" argument as the presenter. A missing section leaves the title text
     * null.
     */
    private fun bindTitle() {
        arguments?.run {
            val section = getParcelable<TvCatalogSection>("section")
            titleView.text = section?.title
        }
    }

    private fun setupBackButton() {
        // Does nothing if the parent fragment is not a TvMenuBackHandler.
        backButton.setOnClickListener { (parentFragment as? TvMenuBackHandler)?.resetMenu() }
    }

    private fun setupPreviewsList() {
        previewsList.apply {
            adapter = videosAdapter
            setOnChildSelectedListener { parent: ViewGroup, view: View?, position: Int, id: Long ->
                val itemsCount = videosAdapter.itemCount
                val itemsInRow = columnCount
                // Request the next page once the selection is within two rows of the end
                val remainingRows = (itemsCount - itemsCount % itemsInRow - position) <= itemsInRow * 2
                if (remainingRows) {
                    presenter.loadNextPage()
                }
            }

            // Change animations are off, and a view cache size of 0 sends views that scroll off
            // straight to the recycled pool.
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(0)

            setSmoothScrollSpeedFactor(6f)
            // Holds at most one pending smooth-scroll move, so holding a D-pad key does not queue
            // a long run of scrolls.
            setSmoothScrollMaxPendingMoves(1)
        }
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.tv_media_title)
        blocksList = view.findViewById(R.id.tv_media_blocks_list)
        previewsList = view.findViewById(R.id.tv_media_previews_list)
        errorContainer = view.findViewById(R.id.tv_media_error_container)
        errorLogo = view.findViewById(R.id.tv_media_error_logo)
        errorTitle = view.findViewById(R.id.tv_media_error_title)
        errorSubtitle = view.findViewById(R.id.tv_media_error_subtitle)
        // The back button belongs to the error panel, so focus goes to it only while the panel is
        // visible.
        backButton = view.findViewById(R.id.tv_media_error_back_btn)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_tv_media, container, false)

    /**
     * Columns change before items are set, so the paging check in setupPreviewsList counts rows
     * with the new width. Blocks visibility changes only when updateBlocks is true, and an empty
     * block list leaves the previous blocks in the adapter.
     */
    override fun showContent(videos: List<VideosAdapterItem>, blocks: List<SelectableItem>, columns: Int, updateBlocks: Boolean) {
        previewsList.setVisible(true)
        errorContainer.setVisible(false)

        columnCount = columns
        previewsList.setNumColumns(columns)
        videosAdapter.items = videos

        if (updateBlocks) blocksList.setVisibleOrGone(blocks.isNotEmpty())
        if (blocks.isNotEmpty()) blocksAdapter.items = blocks

        videosAdapter.items = videos
    }


    /**
     * The blocks row is shown only when it has more than one entry. With an empty videos list, the
     * column count and the previous previews stay as they were.
     */
    override fun showBlocks(blocks: List<SelectableItem>, videos: List<VideosAdapterItem>, columns: Int) {
        errorContainer.setVisible(false)

        blocksAdapter.items = blocks
        blocksList.setVisibleOrGone(blocks.size > 1)

        if(videos.isNotEmpty()) {
            columnCount = columns
            previewsList.setNumColumns(columns)
            showVideos(videos)
        }
    }

    override fun showVideos(videos: List<VideosAdapterItem>) {
        videosAdapter.items = videos

        previewsList.setVisible(true)
        // A selectedPosition of -1 means nothing is selected yet. The first item gets focus only
        // if the user is not browsing the blocks row, so a load does not pull focus away from it.
        if (previewsList.selectedPosition == -1) {
            if (!blocksList.hasFocus()) {
                previewsList.setSelectedPosition(0)
                previewsList.requestFocus()
            }
        }
    }

    /**
     * Hides the previews and moves focus to the back button before filling in the panel for the
     * given error type.
     */
    override fun showError(type: TVMediaErrorType) {
        errorContainer.setVisible(true)
        previewsList.setVisible(false)

        backButton.requestFocus()

        when (type) {
            is TVMediaErrorType.CantLoadFirstBlock -> {
                errorLogo.setImageResource(type.sectionType.iconRes)
                errorTitle.text = getString(type.sectionType.titleRes)
                errorSubtitle.text = getString(type.sectionType.descRes)
            }
            is TVMediaErrorType.CantLoadTopBlocks -> {
                errorLogo.setImageResource(type.logoRes)
                errorTitle.text = getString(type.titleRes)
                errorSubtitle.text = getString(type.subTitleRes)
                // Only this case hides the blocks row. After the other errors the user can still
                // pick another block.
                blocksList.setVisible(false)
            }
            is TVMediaErrorType.Error -> {
                errorLogo.setImageResource(R.drawable.vk_icon_video_28)
                errorTitle.text = getString(R.string.tv_media_error_cant_load_block_title)
                errorSubtitle.text = getString(R.string.tv_media_error_can_try_later_subtitle)
            }
        }
    }

    override fun selectItem(position: Int) {
        videosAdapter.selectItem(position)
    }

    /**
     * Only a model that carries a video opens the player for result 202, which onActivityResult
     * matches to resume playback.
     */
    override fun openPlayer(model: FullScreenVideoArgModel) {
        if (model.video == null) {
            TvPlayerFragment.PlayerScreen(model).open(requireActivity())
        } else {
            TvPlayerFragment.PlayerScreen(model).openForResult(requireActivity(), 202)
        }
    }

    /**
     * Sets the whole list after the grid is laid out, so callers must pass every item and not only
     * the new page.
     */
    override fun appendVideos(videos: List<VideosAdapterItem>) {
        previewsList.doOnLaidOut {
            videosAdapter.items = videos
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode != Activity.RESULT_OK -> return
            requestCode == 202 -> {
                presenter.resumePlayback()
            }
        }
    }

    /**
     * Focus goes to the back button while an error shows, otherwise to the previews only if there
     * are items.
     */
    override fun onResume() {
        super.onResume()

        when {
            errorContainer.isVisible() -> backButton.requestFocus()
            videosAdapter.items.isNotEmpty() -> previewsList.requestFocus()
        }
    }

    /**
     * Unlike onResume, this focuses the previews even when they hold no items.
     */
    override fun restoreFocus() {
        if(errorContainer.isVisible()) {
            backButton.requestFocus()
        } else {
            previewsList.requestFocus()
        }
    }

    private fun setupBlocksList(){
        blocksList.apply {
            // The 8 dp spacing is converted to pixels for the current screen.
            addItemDecoration(SpaceItemDecoration(Screen.dp(ITEM_SPACING_DP)))
            adapter = blocksAdapter
        }
    }

    /**
     * The lazy presenter belongs to the fragment, not to the view, so a recreated view uses the
     * same instance again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.release()
    }
}
