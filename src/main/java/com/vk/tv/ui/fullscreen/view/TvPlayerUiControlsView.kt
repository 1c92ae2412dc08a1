/*
 * Fullscreen TV player overlay that shows the current video's title, stats, live state and action
 * buttons above a horizontal grid of other videos, and scrolls between those two areas as focus
 * moves. The host wires it up with bindSimilarVideos (flags and listeners), fills the grid with
 * setPlaylistItems or updatePlaylistVisibility, and then calls bindVideoDetails and selectVideo
 * for each video. The player then pushes progress back through the overridden TvPlayerView
 * methods. currentIndex and currentVideo track the position in the playlist adapter and are moved
 * by grid clicks and by the next and previous helpers. A single hideRunnable hides the overlay
 * FADE_TIME after it is shown or after a key is released. Seek start and stop switch a rewind mode
 * that hides the other controls, draws a sprite-based frame preview over the seek bar, and
 * afterwards restores what was visible.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.leanback.widget.HorizontalGridView
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.dp
import com.vk.core.extensions.setVisible
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.CountFormatter
import com.vk.core.util.TimeUtils
import com.vk.dto.common.VideoFile
import com.vk.extensions.find
import com.vk.extensions.setSize
import com.vk.imageloader.view.VKImageView
import com.vk.tv.R
import com.vk.tv.domain.model.fromSeconds
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvTimeAgoFormatter
import com.vk.tv.ui.fullscreen.adapters.VideoPreviewAdapter
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.TimeUnits
import com.vk.tv.utils.WatchProgressTracker
import kotlin.math.roundToInt
import postprocessing.BlurPostprocessor
import tvplayer.FullscreenListener
import tvplayer.TvMediaListView
import tvplayer.TvPlayerView
import tvplayer.TvVideoControlsListener
import app.dto.userid.isNegative
import androidx.core.content.ContextCompat

/**
 * The view is itself the NestedScrollView, so its own visibility is what showControls,
 * hideControls and isControlsVisible read and change.
 */
class TvPlayerUiControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr), TvPlayerView {
    companion object {
        /**
         * Delay in milliseconds passed to postDelayed for hideRunnable, so the controls hide 10
         * seconds after the last trigger.
         */
        private const val FADE_TIME = 10000L
    }

    /**
     * Same object as this, kept as a field so visibility and scroll calls read as acting on the
     * scroll container.
     */
    private val scrollView: NestedScrollView
    private val controlsLayout: ConstraintLayout
    private val controlsShadow: View
    private val shadowVideoList: View
    private val titleView: TextView
    private val infoView: TextView
    private val liveLabel: TextView
    private val timeView: VideoDurationView
    private val toLiveLayout: View
    private val toLiveLabel: View
    private val rewindLayout: FrameLayout
    private val rewindFrame: View
    private val rewindPreview: VKImageView
    private val rewindLabel: VideoTimeView
    private val seekBar: VideoSeekBar
    private val playButton: ImageView
    private val qualityButton: ImageView
    private val likeButton: ImageView
    private val favoriteButton: ImageView
    private val authorImage: VKImageView
    private val subscribeLayout: View
    private val subscribeImage: ImageView
    private val subscribeLabel: TextView
    private val exitButton: ImageView
    private val playlistGrid: HorizontalGridView
    private val playlistTitle: TextView
    private val playlistSubTitle: TextView
    private val bottomGroup: Group
    private val topInfoView: TvVideoViewTopInfoView

    /**
     * Kept as one instance so every removeCallbacks call can cancel the hide that is already
     * pending.
     */
    private val hideRunnable = Runnable { hideControls() }
    /**
     * Only stored by setControlIsReady and read back by isControlReady; nothing else in this class
     * depends on it.
     */
    private var controlsReady: Boolean = false
    private var author: OwnerSimpleModel? = null

    /**
     * Reports whether player updates in setVolume may enable and resize the seek bar;
     * bindVideoState sets it to false for upcoming and running broadcasts.
     */
    override fun getIsSeekBarTriggeredChanges(): Boolean = _seekBarTriggeredChanges

    private var _seekBarTriggeredChanges = true
    private var badgesEnabled = false
    private var isLiked: Boolean = false
    private var isFavorite: Boolean = false
    private var isSubscribed: Boolean = false
    /**
     * One slot per controlsLayout child while rewind mode is active, holding the saved visibility
     * or -1 for skipped children; empty the rest of the time.
     */
    private var savedVisibilities = intArrayOf()
    private var currentVideo: VideosAdapterItem.Video? = null
    private var actionsListener: TvMediaListView? = null
    private var controlsListener: TvVideoControlsListener? = null
    /**
     * -1 means no playlist position is selected; isTopMessageVisible, the next and previous
     * helpers and the play button all read or reset it.
     */
    private var currentIndex: Int = -1
    private val playlistAdapter = VideoPreviewAdapter { index, item ->
        if (currentIndex == index) {
            // Clicking the tile that is already current clears its saved watch position, so that
            // video starts again from the beginning.
            WatchProgressTracker.clearPosition(item.video)
        }
        // Runs before currentIndex changes, so the outgoing video's watched percent is written
        // into the tile it came from.
        updateCurrentVideoProgress()
        currentIndex = index
        selectVideo(item)
    }

    /**
     * Returns true only when the overlay was visible and has just been hidden, so a caller can
     * tell whether this call changed anything.
     */
    fun hideIfVisible(): Boolean {
        if (scrollView.isVisible) {
            hideControls()
            return true
        }

        return false
    }

    init {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the find calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.tv_player_controls_view, this, true)

        isFocusable = true
        // The overlay starts hidden and appears only through the private showControls overload.
        visibility = View.GONE

        scrollView = this
        controlsLayout = find(R.id.controls_layout)
        controlsShadow = find(R.id.controls_shadow)
        shadowVideoList = find(R.id.shadow_video_list)
        titleView = find(R.id.controls_title)
        infoView = find(R.id.controls_info)
        liveLabel = find(R.id.controls_live)
        timeView = find(R.id.controls_time)
        toLiveLayout = find(R.id.controls_to_live_layout)
        toLiveLabel = find(R.id.controls_to_live_label)
        rewindLayout = find(R.id.controls_rewind_layout)
        rewindFrame = find(R.id.controls_rewind_frame)
        rewindPreview = find(R.id.controls_rewind_preview)
        rewindLabel = find(R.id.controls_rewind_label)
        seekBar = find(R.id.controls_seek_bar)
        playButton = find(R.id.controls_play)
        qualityButton = find(R.id.controls_quality)
        likeButton = find(R.id.controls_like)
        favoriteButton = find(R.id.controls_favorite)
        authorImage = find(R.id.controls_author)
        subscribeLayout = find(R.id.controls_subscribe_layout)
        subscribeImage = find(R.id.controls_subscribe_image)
        subscribeLabel = find(R.id.controls_subscribe_label)
        exitButton = find(R.id.controls_exit)
        playlistGrid = find(R.id.tv_video_playlist)
        playlistTitle = find(R.id.tv_video_playlist_title)
        playlistSubTitle = find(R.id.tv_video_playlist_sub_title)
        bottomGroup = find(R.id.tv_video_player_bottom_group)
        topInfoView = find(R.id.tv_video_view_info_message_holder)

        playlistGrid.setAdapter(playlistAdapter)
        playlistGrid.setHasFixedSize(true)
        playlistGrid.setOnChildSelectedListener { _, _, position, _ ->
            val itemCount = playlistAdapter.itemCount
            // Counts back from the last multiple of 4 below itemCount. For example, with 22 items
            // and position 14 this gives 22 - 2 - 14 = 6, which is 8 or less, so the two listener
            // calls run.
            val threshold = itemCount - itemCount % 4 - position
            if (threshold <= 8) {
                controlsListener?.onPauseClicked()
                actionsListener?.hideLoading()
            }
        }
        // Clips the preview image to its view outline, so frames drawn from the sprite do not
        // spill past the frame's shape.
        rewindPreview.setClipToOutline(true)
        // The "to live" label is shown only while its button has focus, which keeps the unfocused
        // button compact.
        toLiveLayout.setOnFocusChangeListener { _, hasFocus ->
            toLiveLabel.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        toLiveLayout.setOnClickListener {
            // Для трансляции перематываем в конец.
            currentVideo?.video?.let {
                if (it.isLive()) {
                    seekBar.setProgress(seekBar.max)
                    controlsListener?.onUnmuteClicked()
                }
            }
            // Once the user is back at the live edge, the button is hidden and the live badge
            // returns to its running background, the same state exitRewindMode sets when progress
            // equals max.
            toLiveLayout.isVisible = false
            liveLabel.background = ThemeUtils.resolveDrawable(R.drawable.bg_player_live_running)
            playButton.requestFocus()
        }

        // Runs after every view field above is assigned, because the listeners it installs read
        // seekBar, rewindLayout and the other views.
        setupSeekBar()
        bindClickListeners()
        bindTopInfoListener()
    }

    // ------------------------
    // Public API
    // ------------------------

    fun setPlaylistItems(items: List<VideosAdapterItem>) {
        // Replaces the grid items only; bottomGroup visibility is left as it is, unlike
        // updatePlaylistVisibility.
        playlistAdapter.items = items
    }

    fun bindVideoDetails(media: VideosAdapterItem.Video) {
        // Clears any top message left from the previous video before the new one is bound.
        resetFocusState()

        val video = media.video

        titleView.text = media.title
        setLikedState(video.isLiked)
        setFavoriteState(video.isFavorite)
        setSubscribeState(media.author.isSubscribed)
        // Reads badgesEnabled, so bindSimilarVideos must run first or the like, favorite and
        // subscribe buttons stay hidden.
        updateBadges(video)
        liveLabel.isVisible = video.isLive()
        timeView.isVisible = !video.isLive()
        toLiveLayout.isVisible = false
        // The seek bar stays disabled and unfocusable until setVolume runs while
        // _seekBarTriggeredChanges is true; bindVideoState below sets that flag for the video
        // kind.
        seekBar.isEnabled = false
        seekBar.isFocusable = false
        seekBar.isVisible = true
        // Clears the explicit down target so focus search decides; setVolume later points it at
        // the seek bar or the play button.
        exitButton.nextFocusDownId = View.NO_ID

        bindVideoState(video)
    }

    fun selectVideo(video: VideosAdapterItem.Video) {
        // Changes currentVideo but not currentIndex; the grid callback sets the index before it
        // calls this.
        currentVideo = video
        controlsListener?.onVideoSelected(video)
        setAuthor(video.author)
        scrollToTop()
    }

    fun setAuthor(model: OwnerSimpleModel) {
        author = model
        authorImage.setCornerRadius(0f)
        // The avatar is loaded blurred, with square corners.
        authorImage.setPostprocessor(BlurPostprocessor(2.0))
        authorImage.load(model.avatar)
        // When the author cannot be opened, the avatar is not focusable, so D-pad navigation skips
        // it and its click handler cannot be reached that way.
        authorImage.setFocusable(model.canAuthor)
    }

    fun bindSimilarVideos(
        enableBadges: Boolean,
        title: String,
        subTitle: String,
        actions: TvMediaListView?,
        listener: TvVideoControlsListener?,
    ) {
        badgesEnabled = enableBadges
        // An empty title falls back to the generic string resource; the subtitle is stored as
        // given and its visibility is set in updatePlaylistVisibility.
        playlistTitle.text = title.ifEmpty { context.getString(R.string.tv_video_similar_title) }
        playlistSubTitle.text = subTitle
        controlsListener = listener
        actionsListener = actions
    }

    fun updatePlaylistVisibility(list: List<VideosAdapterItem>) {
        playlistAdapter.items = list
        // Lists of 0 or 1 items hide the whole bottom group; 2 or more show it.
        bottomGroup.isVisible = list.isNotEmpty() && list.size != 1
        // Reads bottomGroup visibility as set on the line above, so these two lines must stay in
        // this order.
        playlistSubTitle.setVisible(bottomGroup.isVisible && playlistSubTitle.text.isNotEmpty())
    }

    fun setLikedState(liked: Boolean) {
        isLiked = liked
        if (liked) {
            likeButton.setImageResource(R.drawable.vk_icon_like_28)
            // Liked uses the filled icon tinted red, and unliked uses the outline icon tinted
            // white; the tint must be reset each time because both states share one ImageView.
            likeButton.imageTintList = ContextCompat.getColorStateList(context, R.color.red_nice)
        } else {
            likeButton.setImageResource(R.drawable.vk_icon_like_outline_28)
            likeButton.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
        }
    }

    fun setFavoriteState(favorite: Boolean) {
        isFavorite = favorite
        if (favorite) {
            favoriteButton.setImageResource(R.drawable.vk_icon_favorite_28)
        } else {
            favoriteButton.setImageResource(R.drawable.vk_icon_favorite_outline_28)
        }
    }

    fun updateBadges(video: VideoFile) {
        // When badgesEnabled is false, all three buttons are hidden whatever the video allows.
        // Subscribe also requires the owner id to be negative.
        likeButton.setVisible(badgesEnabled && video.canLike)
        favoriteButton.setVisible(badgesEnabled && video.canAddToFaves)
        subscribeLayout.setVisible(
            badgesEnabled && video.canSubscribe && video.ownerId.isNegative
        )
    }

    override fun showTopMessage(
        text: String,
        action: TvVideoViewTopInfoView.SecondButtonAction?,
        iconRes: Int?,
        hideButtons: Boolean,
        showControlsNow: Boolean,
    ) {
        // Auto-hide follows showControlsNow. If the overlay is already visible, only the hide
        // timer changes and focus stays where it is.
        showControls(autoHide = showControlsNow, focusSeekBar = false)
        topInfoView.showMessage(text, action ?: TvVideoViewTopInfoView.SecondButtonAction.NoAction, iconRes, hideButtons)
        // Pressing right from the exit button goes to the message's focusable button, or back to
        // the exit button itself when the message has none.
        exitButton.nextFocusRightId = topInfoView.getCanFocusedBtnId() ?: exitButton.id
    }

    override fun isTopMessageVisible(): Boolean {
        // True for a one-item playlist or when the last item is current. For example, with 5 items
        // and currentIndex 4 it is true. With an empty list, lastIndex and the unselected index
        // are both -1, so it is also true.
        return playlistAdapter.items.size == 1 || playlistAdapter.items.lastIndex == currentIndex
    }

    fun isSeekBarDragging(): Boolean = seekBar.isTracking()

    fun updateCurrentVideoProgress() {
        currentVideo?.let { video ->
            video.watchedVideoProgress = WatchProgressTracker.getWatchedPercent(video.video)
            // Refreshes only the adapter slot at currentIndex, so the tile's progress bar is
            // redrawn without rebinding the whole grid.
            playlistAdapter.notifyItemChanged(currentIndex)
        }
    }

    override fun showControls() {
        // This parameterless override only moves the grid selection to the first item; the overlay
        // itself is shown by the private overload below.
        playlistGrid.setSelectedPosition(0)
    }

    fun scrollToTop() {
        // Scrolling to the top and focusing play resets the view to the info area;
        // requestChildFocus keeps it there because play is outside the grid.
        scrollView.scrollTo(0, 0)
        playButton.requestFocus()
    }

    fun resetFocusState() {
        // Undoes the right-focus redirect that showTopMessage sets on the exit button.
        topInfoView.isVisible = false
        exitButton.nextFocusRightId = exitButton.id
    }

    fun updateRewindPosition() {
        // Does nothing while rewind mode is off, because the frame is hidden and its position does
        // not matter.
        if (!rewindLayout.isVisible) return
        val min = seekBar.paddingStart
        // min is the bar's start padding, and max is the last x at which the whole frame still
        // fits before the end padding.
        val max = seekBar.width - seekBar.paddingEnd - rewindFrame.width
        if (min < max && rewindFrame.width > 0) {
            // Centers the frame on the thumb and then clamps it. For example, with a 1000 px bar,
            // 20 px paddings and a 200 px frame, the range is 20..780, so a thumb at 100 gives 0,
            // which is clamped to 20.
            val position = seekBar.thumbPosition - (rewindFrame.width / 2f)
            rewindFrame.translationX = position.coerceIn(min.toFloat(), max.toFloat())
        } else {
            // Before layout (frame width 0), or when the bar is too narrow, the frame is moved
            // 1000 px to the left instead of being placed over the bar.
            rewindFrame.translationX = -1000F
        }
    }

    fun setupSeekBar() {
        // Starts disabled and unfocusable; only setVolume enables it.
        seekBar.isEnabled = false
        seekBar.isFocusable = false
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Remembers the sprite sheet URL last loaded, so dragging within the same sheet only
            // changes the crop and does not reload the image.
            private var lastPreviewUrl: String? = null
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags made while the rewind overlay is shown update the preview;
                // player-driven progress updates return here.
                if (!this@TvPlayerUiControlsView.seekBar.isTracking() || rewindLayout.visibility != View.VISIBLE) {
                    return
                }

                val item = getCurrentVideoItem()
                val video = item?.video
                val thumbs = video?.timelineThumbs
                // Zero counts would make the divisions below fail, so a preview is drawn only when
                // the totals, the grid size and the video duration are all nonzero.
                val hasThumbs = thumbs != null && thumbs.totalCount != 0 && (thumbs.columnCount * thumbs.rowCount) != 0
                if (rewindPreview.isVisible && thumbs != null && hasThumbs && video != null && video.duration != 0) {

                    /* Чего бы ни пришло - будем считать, что это количество секунд на ОДНО изображение. */
                    val duration = if (thumbs.frequency != 0) thumbs.frequency else {
                        (video.duration / thumbs.totalCount).coerceAtLeast(1)
                    }

                    /* В seekBar максимум указан в миллисекундах, а у нас ещё - кол-во кадров в спрайте. */
                    val sprite = (thumbs.columnCount * thumbs.rowCount) * duration
                    // Picks the sprite sheet, then the cell inside it. For example, with a 5x5
                    // grid and a frequency of 10 s, one sheet covers 250 s. At 612000 ms the sheet
                    // is 612000 / 250000 = 2, and the cell is 112000 / 10000 = 11, which is row 2,
                    // column 1.
                    val mainIndex =
                        (this@TvPlayerUiControlsView.seekBar.progress / TimeUnits.secondsToMillis(sprite)).toInt()
                    val secondIndex =
                        ((this@TvPlayerUiControlsView.seekBar.progress - (TimeUnits.secondsToMillis(sprite) * mainIndex)) / TimeUnits.secondsToMillis(
                            duration
                        )).toInt()
                    val row = secondIndex / thumbs.columnCount
                    val column = secondIndex - (row * thumbs.columnCount)
                    // Clamped, so any progress past the last sheet keeps showing the last sheet.
                    val previewUrl = thumbs.links[mainIndex.coerceIn(
                        0, thumbs.links.lastIndex
                    )]


                    if (lastPreviewUrl != previewUrl) {
                        lastPreviewUrl = previewUrl
                        rewindPreview.load(previewUrl)
                    }
                    // The frame size and the row and column are packed and boxed into the scale
                    // type, which shows that one cell of the loaded sheet.
                    rewindPreview.setActualScaleType(
                        VideoTimelinePreviewScale
                            .box(
                                VideoTimelinePreviewScale.pack(
                                    thumbs.frameWidth,
                                    thumbs.frameHeight,
                                    row,
                                    column
                                )
                            )
                    )
                }
                // For live video the label shows a negative offset from the live edge. For
                // example, with max 100 and progress 70 it shows -30, limited to the range
                // -max..0.
                if (this@TvPlayerUiControlsView.seekBar.isLive) {
                    val diff = this@TvPlayerUiControlsView.seekBar.max - this@TvPlayerUiControlsView.seekBar.progress
                    rewindLabel.setTime((-diff).coerceIn(-this@TvPlayerUiControlsView.seekBar.max, 0))
                } else {
                    rewindLabel.setTime(this@TvPlayerUiControlsView.seekBar.progress)
                }
                // Re-positions the frame after each drag step so it stays over the moving thumb.
                updateRewindPosition()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                controlsListener?.onSeekStarted(seekBar)
            }

            // After a touch drag, the time view is refreshed from the final progress, converted
            // from milliseconds to seconds.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    controlsListener?.onSeekBarTouched(seekBar)
                    val current = TimeUnits.millisToSeconds(it.progress)
                    setBufferProgress(current, TimeUnits.millisToSeconds(it.max))
                }
            }
        })

        // These callbacks from VideoSeekBar are what switch rewind mode on and off; the touch
        // callbacks above do not.
        seekBar.setOnSeekBarProgressListener(object : VideoSeekBar.SeekProgressListener {
            override fun onSeekStart(seekBar: VideoSeekBar) {
                controlsListener?.onSeekBarAttached(seekBar)
                enterRewindMode()
            }

            override fun onSeekStop(seekBar: VideoSeekBar, fromUser: Boolean) {
                controlsListener?.onSeekFinished()
                exitRewindMode()
            }
        })
    }

    private fun bindTopInfoListener() {
        // NoAction and BackAction are handled; any other action type does nothing here.
        topInfoView.setSecondBtnListener { action ->
            when {
                action is TvVideoViewTopInfoView.SecondButtonAction.NoAction -> {
                    actionsListener?.showError()
                }

                action is TvVideoViewTopInfoView.SecondButtonAction.BackAction -> {
                    resetFocusState()
                    // Play gets focus back only when it is enabled, as it is for playable videos;
                    // otherwise the exit button takes it.
                    if (playButton.isEnabled) playButton.requestFocus() else exitButton.requestFocus()
                }
            }
        }
    }

    private fun bindClickListeners() {
        exitButton.setOnClickListener {
            controlsListener?.onPlayClicked()
            actionsListener?.showError()
        }

        playButton.setOnClickListener {
            if (isTopMessageVisible()) {
                currentIndex = -1
                playlistGrid.setSelectedPosition(0)
            }
            controlsListener?.onNextClicked()
        }
        qualityButton.setOnClickListener {
            hideControls()
            controlsListener?.onSettingsClicked()
        }
        likeButton.setOnClickListener {
            // The icon flips locally before any listener runs, so the button shows the new state
            // at once.
            setLikedState(!isLiked)
            controlsListener?.onFullscreenClicked()
            actionsListener?.showLoading()
        }
        favoriteButton.setOnClickListener {
            // The favorite icon is toggled locally, the same way as the like button.
            setFavoriteState(!isFavorite)
            controlsListener?.onSeekFinished()
            actionsListener?.clearItems()
        }
        authorImage.setOnClickListener {
            controlsListener?.onExitFullscreen()
            // The owner screen opens only if setAuthor has stored an author; hideControls runs
            // either way.
            author?.let {
                actionsListener?.showOwner(it)
            }
            hideControls()
        }
        subscribeLayout.setOnClickListener {
            // The subscribe icon and label are toggled locally before the listener calls.
            setSubscribeState(!isSubscribed)
            controlsListener?.onCloseClicked()
            actionsListener?.showEmpty()
        }
        // The subscribe text is shown only while the button has focus.
        subscribeLayout.setOnFocusChangeListener { _, hasFocus ->
            subscribeLabel.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY == 0) {
                // Secondary colour at the top; primary only when scrolling away from 0, so the
                // colour changes only when the top is crossed, not on every scroll step.
                playlistTitle.setTextColor(ThemeUtils.resolveColor(R.attr.vk_text_secondary))
            } else if (oldScrollY == 0) {
                playlistTitle.setTextColor(ThemeUtils.resolveColor(R.attr.vk_text_primary))
            }

            // Reports 0 whenever the old or new scroll position is the top, and the raw scrollY
            // otherwise.
            if (scrollY == 0 || oldScrollY == 0) {
                controlsListener?.onSpeedChanged(0F)
            } else {
                controlsListener?.onSpeedChanged(scrollY.toFloat())
            }
        })
    }

    private fun bindVideoState(video: VideoFile) {
        // Three cases: an announced but not started broadcast, a running broadcast, and any other
        // video treated as recorded.
        if (video.isUpcomingLive()) {
            // Анонс трансляции
            liveLabel.background = ThemeUtils.resolveDrawable(R.drawable.bg_player_live_upcomming)

            // When the announced start time has already passed, a generic planning title is shown;
            // otherwise the formatted start time is shown.
            if (video.liveStartTime < TimeUtils.currentSeconds()) {
                infoView.text = context.getString(R.string.tv_video_player_translation_planning_title)
            } else {
                infoView.text = context.getString(
                    R.string.tv_video_player_translation_upcomming_title,
                    TimeUtils.formatDateTime(video.liveStartTime.toInt())
                )
            }
            // With this false, setVolume never enables the seek bar, which stays INVISIBLE and
            // keeps its layout space.
            _seekBarTriggeredChanges = false
            setPlayingState(false)
            qualityButton.isEnabled = false
            playButton.isEnabled = false
            seekBar.visibility = View.INVISIBLE
            // Shown with auto-hide. Play is disabled, so showControls focuses exit, and the
            // explicit request also covers the case where the overlay was already visible.
            showControls(autoHide = true, focusSeekBar = false)
            exitButton.requestFocus()
        } else if (video.isLiveStreaming()) {
            playButton.isEnabled = true
            qualityButton.isEnabled = true
            liveLabel.background = ThemeUtils.resolveDrawable(R.drawable.bg_player_live_running)
            infoView.text = buildLiveTitle(video)
            _seekBarTriggeredChanges = false
            // A running broadcast starts on a fixed 0..100 scale with the thumb at the end;
            // setSeekbarMaxProgress later replaces that scale and moves progress to the new max.
            seekBar.setLive(true)
            seekBar.setMax(100)
            seekBar.setProgress(100)
            seekBar.setSecondaryProgress(0)
        } else {
            playButton.isEnabled = true
            qualityButton.isEnabled = true

            val viewCount = CountFormatter.format(video.views)
            // The plural form is chosen from the view count capped at 1000, while the number shown
            // is the full formatted count.
            val views = ContextExtensions.quantityString(context, R.plurals.counter_views, video.views.coerceAtMost(1000))
            val date = TvTimeAgoFormatter.format(fromSeconds(video.date).milliseconds, TvDateTimeAgoFormat.Full)

            infoView.text = buildString {
                append(viewCount)
                append(" ")
                append(views)
                // The separator and date are added only when the formatter returned a non-empty
                // date.
                if (date.isNotEmpty()) {
                    append(" · ")
                    append(date)
                }
            }

            timeView.setTime(0, video.duration)
            seekBar.setLive(false)
            // Duration in seconds becomes a maximum in milliseconds, and each key step moves 10000
            // ms.
            seekBar.setMax(TimeUnits.secondsToMillis(video.duration).toInt())
            seekBar.setProgress(0)
            seekBar.setSecondaryProgress(0)
            seekBar.setKeyProgressIncrement(10000)
            _seekBarTriggeredChanges = true
        }
    }

    private fun showControls(autoHide: Boolean, focusSeekBar: Boolean) {
        // Any pending hide is always cancelled first, so calling this with autoHide false leaves
        // the overlay up with no timer.
        removeCallbacks(hideRunnable)
        if (autoHide) {
            postDelayed(hideRunnable, FADE_TIME)
        }
        // An already visible overlay returns here, so focus, the listener call and the live title
        // are left as they are.
        if (scrollView.isVisible) {
            return
        }
        scrollView.isVisible = true
        controlsListener?.onMuteClicked()
        // Focus order: the seek bar when asked for, then play if it is enabled, then exit.
        if (focusSeekBar) {
            seekBar.requestFocus()
        } else if (playButton.isEnabled) {
            playButton.requestFocus()
        } else {
            exitButton.requestFocus()
        }

        // A running broadcast's title includes elapsed time, so it is rebuilt each time the
        // overlay appears.
        currentVideo?.video?.let {
            if (it.isLiveStreaming()) {
                infoView.text = buildLiveTitle(it)
            }
        }
    }

    override fun hideControls() {
        // A no-op when already hidden, so the listener call and focus reset run once per hide.
        if (scrollView.visibility != View.VISIBLE) return
        scrollView.visibility = View.GONE

        controlsListener?.onCastClicked()
        // Cancels the pending hide, so a hide triggered another way does not leave a stale timer
        // behind.
        removeCallbacks(hideRunnable)
        resetFocusState()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The value returned comes from the branch taken: stopTracking's result in the first
        // branch, and super's result in the others.
        val handled = when {
            // While dragging, releasing any key other than D-pad left, right or center or the
            // listed media keys ends the drag, and that release is not passed to super.
            event.action == KeyEvent.ACTION_UP &&
                    seekBar.isTracking() &&
                    event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT &&
                    event.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT &&
                    event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                    event.keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD &&
                    event.keyCode != KeyEvent.KEYCODE_MEDIA_REWIND &&
                    event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY &&
                    event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                seekBar.stopTracking(true)
            }

            // Every other key release outside a drag restarts the 10 s hide timer before normal
            // dispatch.
            event.action == KeyEvent.ACTION_UP && !seekBar.isTracking() -> {
                removeCallbacks(hideRunnable)
                postDelayed(hideRunnable, FADE_TIME)
                super.dispatchKeyEvent(event)
            }

            else -> {
                super.dispatchKeyEvent(event)
            }
        }
        return handled
    }

    override fun onDetachedFromWindow() {
        // Cancels the pending hide, so the runnable never runs on a detached view.
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // Only two scroll positions are used: the bottom of the content while the grid holds
        // focus, and the top otherwise.
        if (playlistGrid.hasFocus()) {
            scrollView.scrollTo(0, scrollView.getChildAt(0).height)
        } else {
            scrollView.scrollTo(0, 0)
        }
    }

    private fun buildLiveTitle(video: VideoFile): String {
        // Elapsed time counts from liveStartTime, or from the video date when liveStartTime is -1.
        val start = if (video.liveStartTime == -1L) video.date else video.liveStartTime.toInt()
        val formattedDuration = TimeUtils.formatRemaining(TimeUtils.currentSeconds() - start, resources)
        // When the remaining-time formatter returns null or empty text, only the spectator count
        // is shown.
        return if (formattedDuration.isNullOrEmpty()) {
            context.getString(
                R.string.tv_video_player_translation_running_short_title,
                CountFormatter.format(video.spectators)
            )
        } else {
            context.getString(
                R.string.tv_video_player_translation_running_full_title,
                CountFormatter.format(video.spectators),
                formattedDuration,
            )
        }
    }

    private fun setSubscribeState(subscribed: Boolean) {
        // isSubscribed holds the shown state so the click handler can toggle it.
        isSubscribed = subscribed
        if (subscribed) {
            subscribeImage.setImageResource(R.drawable.vk_icon_done_outline_28)
            subscribeLabel.text = context.getString(R.string.article_subscribed)
        } else {
            subscribeImage.setImageResource(R.drawable.vk_icon_add_square_outline_28)
            subscribeLabel.text = context.getString(R.string.article_subscribe)
        }
    }

    private fun enterRewindMode() {
        // Cancels auto-hide for the whole drag; exitRewindMode posts it again.
        removeCallbacks(hideRunnable)
        if (!isControlsVisible()) {
            // Shows the overlay with the seek bar focused and no timer, only if it was hidden.
            showControls(autoHide = false, focusSeekBar = true)
        }

        savedVisibilities = IntArray(controlsLayout.childCount)
        for (index in 0 until controlsLayout.childCount) {
            val child = controlsLayout.getChildAt(index)
            savedVisibilities[index] = when (child) {
                // The seek bar, the rewind layout, both shadows, every Group and null children are
                // stored as -1 and never touched. A Group is left out because changing its
                // visibility also changes the views it references.
                seekBar, rewindLayout, controlsShadow, shadowVideoList, is Group, null -> {
                    /* Первое условие -- НЕ обрабатываем. */
                    -1
                }

                else -> {
                    /* Фиксируем значение, чтобы потом восстановить. */
                    child.visibility
                }
            }
            // Visible children become INVISIBLE rather than GONE, so the constraint layout keeps
            // its positions and the seek bar does not move during the drag.
            if (savedVisibilities[index] != -1 && child != null && child.isVisible) {
                child.visibility = View.INVISIBLE
            }
        }

        /* Пропорции кадра превью берём из параметров тамбсов. */
        val video: VideoFile? = currentVideo?.video
        // -1 when there are no thumbs, which makes aspect -1 and hides the preview.
        var thumbWidth = video?.timelineThumbs?.frameWidth ?: -1
        var thumbHeight = video?.timelineThumbs?.frameHeight ?: -1
        val aspect =
            if (thumbWidth > 0 && thumbHeight > 0) thumbWidth.toFloat() / thumbHeight else -1F
        if (aspect > 0) {
            rewindPreview.isVisible = true

            /* Горизонтальные превью ограничиваем по ширине, остальные - по высоте. */
            if (aspect > 1) {
                // Wide frames are limited by width. For example, aspect 1.5 gives 150 by 100 dp,
                // while aspect 0.5 goes to the branch below and gives 60 by 120 dp.
                rewindPreview.setSize(
                    dp(150),
                    (dp(150) / aspect).roundToInt()
                )
            } else {
                rewindPreview.setSize(
                    (dp(120) * aspect).roundToInt(),
                    dp(120)
                )
            }
        } else {
            /* Нет корректных размеров кадра превью. */
            rewindPreview.isVisible = false
        }

        // Must be visible before updateRewindPosition, which returns early while the layout is
        // hidden.
        rewindLayout.isVisible = true
        seekBar.isVisible = true

        updateRewindPosition()
    }

    private fun exitRewindMode() {
        /* Восстанавливаем былые видимости для контролсов. */
        for (index in savedVisibilities.indices) {
            // Entries marked -1 were never hidden, so they are skipped; the array is then emptied
            // until the next drag.
            if (savedVisibilities[index] == -1) continue
            controlsLayout.getChildAt(index)?.let { it.visibility = savedVisibilities[index] }
        }
        savedVisibilities = intArrayOf()

        if (seekBar.isLive) {
            // Ending a live drag exactly at max counts as being at the live edge. Anywhere earlier
            // shows the "to live" button and the upcoming-style badge.
            if (seekBar.progress == seekBar.max) {
                toLiveLayout.isVisible = false
                liveLabel.background = ThemeUtils.resolveDrawable(R.drawable.bg_player_live_running)
            } else {
                toLiveLayout.isVisible = true
                liveLabel.background = ThemeUtils.resolveDrawable(R.drawable.bg_player_live_upcomming)
            }
        }

        // Прячем слои прокрутки кадров
        rewindLayout.isVisible = false
        // Syncs the time text to the final thumb position, converted from milliseconds to seconds.
        setBufferProgress(
            TimeUnits.millisToSeconds(seekBar.progress),
            TimeUnits.millisToSeconds(seekBar.max)
        )
        postDelayed(hideRunnable, FADE_TIME)
    }

    /* ---- Управление прогрессом ---- */
    override fun setVolume(value: Int) {
        // When allowed, a non-live seek bar takes value as its new maximum, and the bar becomes
        // enabled and reachable by pressing down from exit. Otherwise down from exit goes to play.
        if (_seekBarTriggeredChanges) {
            if (!seekBar.isLive && seekBar.max != value) {
                seekBar.max = value
                seekBar.setKeyProgressIncrement(10000)
            }
            seekBar.isEnabled = true
            seekBar.isFocusable = true
            exitButton.nextFocusDownId = seekBar.id
        } else {
            exitButton.nextFocusDownId = playButton.id
        }
    }

    override fun setProgress(progress: Int, bufferPercent: Int) {
        // Player updates are ignored during a drag, so the thumb does not jump away from the user.
        if (!seekBar.isTracking()) {
            seekBar.setProgress(progress)
            // Проценты от возможного буфера переводим в максимум seekbar'а
            val duration = seekBar.max
            // The buffer percent is scaled to the bar's maximum. For example, 40 with max 600000
            // gives 240000.
            val secondary = (bufferPercent / 100f * duration).roundToInt()
            seekBar.setSecondaryProgress(secondary)
        }
    }

    override fun setDuration(durationMs: Int) {
        seekBar.setMax(durationMs)
    }

    override fun setSeekbarMaxProgress(max: Int) {
        // Also re-allows setVolume to enable the bar, and puts the thumb at the new end.
        _seekBarTriggeredChanges = true
        seekBar.setMax(max)
        seekBar.setProgress(seekBar.max)
        seekBar.setKeyProgressIncrement(10000)
    }

    override fun setPlayingState(playing: Boolean) {
        // Shows the pause icon while playing and the play icon otherwise; a null drawable leaves
        // the current icon.
        val d = ContextCompat.getDrawable(
            context, if (playing) R.drawable.vk_icon_pause_28 else R.drawable.vk_icon_play_28
        )
        d?.let(playButton::setImageDrawable)
    }

    override fun setKeepScreen(keepOn: Boolean) {
        // Applies to the parent view only, and does nothing when the parent is not a View.
        parent.let {
            if (it is View) it.keepScreenOn = keepOn
        }
    }

    override fun setBufferProgress(position: Int, duration: Int) {
        // Only the time text is updated; the seek bar's secondary progress is set in setProgress.
        timeView.setTime(position, duration)
    }

    fun updateAuthorSubscription(subscribed: Boolean) {
        // Updates the stored author only; the subscribe button keeps its current icon and label.
        author = author?.copy(isSubscribed = subscribed)
    }

    fun getCurrentVideoItem() = currentVideo

    /**
     * Ищем следущее валидное видео
     */
    fun getNextVideoItem(): VideosAdapterItem.Video? {

        // When the new index holds something other than a Video, the index still advances but null
        // is returned and currentVideo is cleared.
        fun setNextVideo(): VideosAdapterItem.Video? {
            // At the last item the index wraps to 0, and with nothing selected (-1) it starts at
            // 0. The -1 result appears only with an empty list or an index already past the end.
            currentIndex = if (playlistAdapter.items.isEmpty()) -1
                           else if (currentIndex == playlistAdapter.items.lastIndex) 0
                           else if (currentIndex == -1) 0
                           else if (currentIndex < playlistAdapter.items.lastIndex) currentIndex + 1
                           else -1

            val nextVideo: VideosAdapterItem.Video? = if (currentIndex == -1) {
                null
            } else {
                val next = playlistAdapter.items[currentIndex]
                if (next is VideosAdapterItem.Video) {
                    next
                } else {
                    null
                }
            }
            currentVideo = nextVideo
            return nextVideo
        }

        return setNextVideo()
    }

    fun getPrevVideoItem(): VideosAdapterItem.Video? {

        fun setPrevVideo(): VideosAdapterItem.Video? {
            // No wrap here: at index 0 or with nothing selected, the index stays, null is returned
            // and currentVideo is cleared. A non-Video item at the previous index behaves the
            // same, but the index still moves back.
            val nextItem =
                if (playlistAdapter.items.isEmpty() || currentIndex == -1 || currentIndex == 0) null
                else {
                    currentIndex -= 1
                    val next = playlistAdapter.items[currentIndex]
                    if (next is VideosAdapterItem.Video) next else null
                }

            currentVideo = nextItem
            return currentVideo
        }

        return setPrevVideo()
    }

    fun resetState() {
        // The parent is told to leave fullscreen before the overlay hides and the play icon
        // resets.
        setControlsVisible(false)
        hideControls()
        setPlayingState(false)
    }

    override fun setControlsVisible(visible: Boolean) {
        (parent as? FullscreenListener)?.onFullscreenChanged(visible)
    }

    fun isControlsVisible(): Boolean = scrollView.isVisible

    override fun setControlIsReady(ready: Boolean) {
        controlsReady = ready
    }

    fun isControlReady(): Boolean = controlsReady

    fun getPlaylistSize() = playlistAdapter.items.size

    fun clearControlsListener() {
        // Only the controls listener is dropped; actionsListener stays set.
        controlsListener = null
    }
}
