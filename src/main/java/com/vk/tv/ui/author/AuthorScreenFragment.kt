/*
 * Shows one owner's videos in a four-column leanback grid under a blurred avatar, name, subtitle
 * and an optional subscribe button. The fragment binds its views and hands the grid to the lazily
 * built presenter. Data and navigation come back through the AuthorScreenView callbacks. Grid
 * selection drives paging through loadMore, and clicks on video items go to playVideo. The player
 * opens for a result whose success is passed to onPlayerResult. Focus links from the back button
 * are rewired whenever the grid or subscribe button appears or hides.
 */
package com.vk.tv.ui.author

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.VerticalGridView
import app.dto.userid.isNegative
import app.dto.userid.isPositive
import com.vk.core.extensions.runOnView
import com.vk.core.extensions.getThemeColor
import com.vk.core.fragments.BaseFragment
import com.vk.core.util.LazyUtils
import com.vk.core.util.CountFormatter
import com.vk.extensions.setOnClick
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.metrics.eventtracking.EventTracking
import com.vk.navigation.NavigationArgs
import com.vk.tv.R
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.media.adapter.VideosAdapter
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import resources.DrawableResources
import postprocessing.BlurPostprocessor

class AuthorScreenFragment :
    BaseFragment(),
    AuthorScreenView {

    private lateinit var videoList: VerticalGridView

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var subscribeButton: TextView
    private lateinit var emptyPlaceholder: TextView
    private lateinit var authorAvatar: VKImageView
    private lateinit var backButton : AppCompatImageView

    /**
     * One value sets both the grid's column count and the paging threshold in onChildSelected.
     */
    private var columnCount = 4

    /**
     * Only clicks on Video items reach the presenter, and other adapter item kinds are ignored.
     */
    private val adapter by LazyUtils.lazyNone {
        VideosAdapter(
            false, null,
            { position, item ->
                if (item is VideosAdapterItem.Video) {
                    presenter.playVideo(position, item)
                }
            }
        )
    }

    /**
     * Built on first access from the owner stored by AuthorScreenLauncher, and it throws if that
     * argument is missing. Every view callback it triggers touches lateinit views, so it must not
     * run before onViewCreated binds them.
     */
    private val presenter: AuthorScreenPresenter by LazyUtils.lazyNone {
        arguments?.getParcelable<OwnerSimpleModel>(GROUP_ID_PARAM)?.let { groupId ->
            AuthorPresenter(this, groupId)
        } ?: throw IllegalStateException("Can't find parameter for presenter")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_author_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracking.trackScreen("SCREEN.TV_OWNER_VIDEO_LIST")
        videoList = view.findViewById(R.id.tv_author_screen_list)
        titleView = view.findViewById(R.id.tv_author_screen_title)
        subtitleView = view.findViewById(R.id.tv_author_screen_sub_title)
        subscribeButton = view.findViewById(R.id.tv_author_screen_subscribe)
        backButton = view.findViewById(R.id.tv_author_screen_back)
        authorAvatar = view.findViewById(R.id.tv_author_screen_author)
        emptyPlaceholder = view.findViewById(R.id.tv_author_screen_empty_placeholder)

        // All views are looked up before any listener or presenter call, because the presenter's
        // callbacks write to these fields.
        backButton.setOnClickListener(::onBackClicked)

        subscribeButton.setOnClick { presenter.toggleSubscription() }

        videoList.let {
            it.adapter = adapter
            it.setNumColumns(columnCount)
            it.setOnChildSelectedListener(::onChildSelected)
            it.setItemAnimator(null)
            it.setHasFixedSize(true)
            it.setItemViewCacheSize(0)
        }
        videoList.requestFocus()
        videoList.selectedPosition = 0
        // This first touch of the presenter builds it, after the grid, its adapter and focus are
        // ready to receive items.
        presenter.load()
    }

    override fun showVideos(items: List<VideosAdapterItem>) {
        val isEmpty = items.isEmpty()
        when {
            isEmpty -> {
                videoList.setVisible(false)
                emptyPlaceholder.setVisible(true)
                // With the grid hidden, pressing down from the back button loops to itself instead
                // of moving focus into an invisible list.
                backButton.setNextFocusDownId(backButton.id)
            }

            else -> {
                emptyPlaceholder.setVisible(false)
                videoList.setVisible(true)
                backButton.setNextFocusDownId(videoList.id)
            }
        }
        videoList.runOnView({
            adapter.items = items
        })

    }

    override fun hideVideoList() {
        videoList.setVisible(false)
    }

    override fun setSubscribed(subscribed: Boolean) {
        if (subscribed) {
            subscribeButton.text = getString(R.string.tv_author_screen_already_subscribe)
            subscribeButton.setBackgroundResource(R.drawable.bg_focusable_author_already_subscribe)
            subscribeButton.setTextColor(getThemeColor(requireContext(), R.attr.vk_text_primary))
        } else {
            subscribeButton.text = getString(R.string.tv_author_screen_subscribe)
            subscribeButton.setBackgroundResource(R.drawable.bg_focusable_author_subscribe)
            subscribeButton.setTextColor(
                DrawableResources.getColorStateList(
                    requireContext(),
                    R.color.selector_color_author_subscribe
                )
            )
        }
    }

    override fun openFullScreenVideo(modal: FullScreenVideoArgModel) {
        TvPlayerFragment.PlayerScreen(modal).startForResult(this, REQUEST_ID_PLAYER)
    }

    override fun onItemSelected(position: Int) {
        adapter.selectItem(position)
    }

    override fun bindOwner(owner: OwnerSimpleModel, canSubscribe: Boolean) {
        authorAvatar.setCornerRadius(0F)
        // The avatar is drawn square and blurred as a backdrop.
        authorAvatar.setPostprocessor(BlurPostprocessor(2.0))
        val avatar = owner.avatar
        authorAvatar.load(avatar)

        titleView.text = owner.name

        // A positive oid gets the plain user label, and any other oid gets the people label with
        // the formatted member count.
        val subtitle = if (owner.oid.isPositive) {
            getString(R.string.tv_author_screen_user_title)
        } else {
            getString(
                R.string.tv_author_screen_member_count_title,
                getString(R.string.tv_author_screen_people_title),
                CountFormatter.format(owner.membersCount)
            )
        }
        subtitleView.text = subtitle
        setSubscribed(owner.isSubscribed)

        // The button shows only when subscribing is allowed and the oid is negative. Otherwise
        // right-focus from the back button loops to itself so focus cannot land on the hidden
        // button.
        if (canSubscribe && owner.oid.isNegative) {
            subscribeButton.setVisible(true)
            backButton.setNextFocusRightId(subscribeButton.id)
        } else {
            subscribeButton.setVisible(false)
            backButton.setNextFocusRightId(backButton.id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // REQUEST_ID_PLAYER is the code passed in openFullScreenVideo. Cancelled or failed results
        // were already dropped above.
        when (requestCode) {
            REQUEST_ID_PLAYER -> {
                presenter.onPlayerResult()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // release runs on every stop, while the presenter instance itself stays for the fragment's
        // lifetime.
        presenter.release()
    }

    override fun onResume() {
        super.onResume()
        // With no items, focus is left where it is, for example on the back button shown beside
        // the empty placeholder.
        if(adapter.items.isNotEmpty()) videoList.requestFocus()
    }

    private fun onBackClicked(v: View?) {
        finish()
    }

    // Requests the next page once the selection is within two rows of the last full row.
    private fun onChildSelected(
        @Suppress("UNUSED_PARAMETER") parent: ViewGroup?,
        @Suppress("UNUSED_PARAMETER") child: View?,
        position: Int,
        @Suppress("UNUSED_PARAMETER") id: Long
    ) {
        // Example with 4 columns: 24 items give lastRowIndex 24, so position 15 leaves 9 and does
        // nothing, while position 16 leaves 8 and loads. With 10 items, lastRowIndex is 8, so even
        // position 0 loads. Every selection inside the window calls loadMore again, so repeated
        // calls reach the presenter.
        val totalCount = adapter.itemCount
        val lastRowIndex = totalCount - totalCount % columnCount
        val remainingItems = lastRowIndex - position
        if (remainingItems <= columnCount * 2) {
            presenter.loadMore()
        }
    }

    class AuthorScreenLauncher(owner: OwnerSimpleModel) :
        NavigationArgs(AuthorScreenFragment::class.java) {
        init {
            // Stored under the key the presenter lazy reads back.
            args.putParcelable(GROUP_ID_PARAM, owner)
        }
    }

    companion object {
        private const val GROUP_ID_PARAM = "group_id_arg"
        private const val REQUEST_ID_PLAYER = 202

        const val DEFAULT_PAGE_SIZE = 8
    }
}
