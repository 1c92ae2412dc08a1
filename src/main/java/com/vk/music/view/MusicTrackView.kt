/*
 * Draws one music-track row as a hand-measured ViewGroup, with the thumbnail and a playing
 * indicator on the left, title and subtitle in the middle, and an explicit mark, duration and menu
 * button on the right. The children are created once at construction. onBind copies a track and
 * its playback context into fields, fills the children and sets the row's accessibility text. A
 * playback listener is registered with the player model while the view is attached, and it
 * refreshes the indicator for whatever track is bound. Taps on the row start playback, taps on the
 * menu open a bottom sheet, and a long press opens track actions.
 */
package com.vk.music.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import az.DrawableUtils
import com.vk.core.util.Screen
import com.vk.dto.music.MusicTrack
import com.vk.music.bottomsheets.MusicBottomSheetLaunchPoint
import com.vk.music.common.MusicPlaybackLaunchContext
import ht.ServiceLocator
import ir0.LocationDelegate
import n10.ThemeAttrs
import n80.ViewUtils
import nr0.PlaybackListener
import vr0.ViewIds
import xr0.TitleFormatter
import xr0.TrackInfoFormatter
import xr0.TrackTextFormatter
import zq0.StubHelper

/**
 * Row view for a single music track.
 */
class MusicTrackView : ViewGroup, View.OnClickListener, View.OnLongClickListener {
    /**
     * Currently bound track; it stays null until the first onBind, and the click handlers and
     * playback listener do nothing while it is null.
     */
    private var item: MusicTrack? = null
    /**
     * Context kept only so onClick can hand the whole list, playlist id and launch context to
     * playTrack together with the tapped track.
     */
    private var tracklist: List<MusicTrack> = listOf()
    private var playlistId: String? = null
    private var launchContext: MusicPlaybackLaunchContext = MusicPlaybackLaunchContext.EMPTY
    /**
     * Player model shared by the indicator logic and the attach and detach listener registration.
     */
    private val playbackManager: LocationDelegate = StubHelper.playerModel()

    /**
     * Reused for every bind: it is cleared and refilled instead of being allocated again per
     * track.
     */
    private val contentDescriptionBuilder = SpannableStringBuilder()

    private lateinit var playbackListener: PlaybackListener
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var durationView: TextView
    private lateinit var explicitView: ImageView
    private lateinit var thumbView: ThumbsImageView
    private lateinit var menuButton: ImageView
    private lateinit var playingIndicator: ImageView

    /**
     * Every constructor ends in init, so each instance builds its children exactly once, whichever
     * inflation path is used.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // The row takes focus as a single unit and children never get focus, so accessibility
        // reads the row's combined content description.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        isFocusable = true
        // The listener ignores the from and to states and simply re-evaluates the indicator
        // against the player model for the bound item.
        playbackListener = object : PlaybackListener {
            override fun onPlaybackStateChanged(from: PlayerStates?, to: PlayerStates) {
                item?.let(this@MusicTrackView::onBindPlayingIndicator)
            }
        }
        prepareForPlaying()
    }

    private fun prepareForPlaying() {
        addView(ThumbsImageView(context).also { thumbView = it })

        // Added right after the thumbnail and given the same bounds in onLayout, so it draws on
        // top of the artwork; it starts hidden until a bind finds this track playing.
        addView(ImageView(context).apply {
            setVisibility(View.GONE)
            setActivated(true)
        }.also { playingIndicator = it })

        addView(ImageView(context).also { explicitView = it })

        ViewUtils.setVisible(explicitView, false)

        addView(TextView(context).apply {
            setSingleLine()
            setEllipsize(TextUtils.TruncateAt.END)
            setIncludeFontPadding(false)
        }.also { titleView = it })

        addView(TextView(context).apply {
            setSingleLine()
            setEllipsize(TextUtils.TruncateAt.END)
            setGravity(Gravity.CENTER_VERTICAL)
            setIncludeFontPadding(false)
        }.also { subtitleView = it })

        addView(TextView(context).apply {
            setSingleLine()
            setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        }.also { durationView = it })

        // The id is what onClick checks to tell a menu tap apart from a tap on the row itself.
        addView(ImageView(context).apply {
            id = ViewIds.menu
            setOnClickListener(this@MusicTrackView)
        }.also { menuButton = it })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is attached and removed on detach, which
        // keeps recycled or removed rows from receiving state changes.
        playbackManager.addListener(playbackListener, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playbackManager.removeListener(playbackListener)
    }

    /**
     * Must run before the row can respond to clicks usefully. Besides filling the text views, it
     * also re-arms the click listeners and recomputes the indicator and availability, because a
     * recycled row may still carry the previous track's state.
     */
    fun onBind(
        musicTrack: MusicTrack,
        tracklist: List<MusicTrack>,
        playlistId: String?,
        refer: MusicPlaybackLaunchContext
    ) {
        this.item = musicTrack
        this.tracklist = tracklist
        this.playlistId = playlistId
        this.launchContext = refer

        titleView.text = TitleFormatter.format(
            context,
            musicTrack.title,
            musicTrack.subtitle,
            ThemeAttrs.trackLabelColor,
            titleView.textSize
        )

        subtitleView.text = TrackInfoFormatter.subtitleText(musicTrack, subtitleView.textSize)
        subtitleView.visibility = View.VISIBLE
        ViewUtils.setVisible(explicitView, musicTrack.explicit)

        // The duration is split into whole minutes and zero-padded seconds, so 185 gives 3:05 and
        // 59 gives 0:59.
        durationView.text = String.format("%d:%02d", musicTrack.duration / 60, musicTrack.duration % 60)

        with(contentDescriptionBuilder) {
            clear()
            // With artist A and title T, the spoken text starts as "A-T, " and the duration or
            // explicit description from formatDescription follows it.
            append(TrackInfoFormatter.artistText(musicTrack)).append("-").append(musicTrack.title).append(", ")
            append(formatDescription(context, musicTrack))
        }
        setContentDescription(contentDescriptionBuilder)

        ViewUtils.setClickListener(this, this)
        setOnLongClickListener(this)

        thumbView.setThumb(musicTrack.getThumb())

        onBindPlayingIndicator(musicTrack)
        updateAvailability(musicTrack)
    }

    private fun formatDescription(context: Context, track: MusicTrack): CharSequence {
        return TrackTextFormatter.durationDescription(context, track.duration, track.explicit)
    }

    /**
     * Measures the children of this row
     *
     * Each track is a row with the following elements:
     * <ul>
     *     <li>Track thumb</li>
     *     <li>Title</li>
     *     <li>Subtitle</li>
     *     <li>Explicit mark</li>
     *     <li>Duration [MM]:[SS]</li>
     *     <li>Menu button</li>
     * </ul>
     *
     * @param widthMeasureSpec contains horizontal space requirements imposed on this Track View
     * @param heightMeasureSpec contains vertical space requirements imposed on this Track View
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // All sizes are converted from dp through Screen.dpFloat and are recomputed on every
        // measure pass.
        val paddingEnd = Screen.dpFloat(12.0F)
        val titleMaxHeight = Screen.dpFloat(20.0F)
        val minMarginTopBottom = Screen.dpFloat(7.0F) // 7dp

        val subtitleTopShift = Screen.dpFloat(3.0F)

        val explicitViewWidth = Screen.dpFloat(16.0F) // 16 dp
        val explicitViewMargins = Screen.dpFloat(4.0F) // 4 dp

        val thumbViewLS = Screen.dpFloat(40.0F)
        val menuButtonLS = Screen.dpFloat(36.0F)

        // The duration width is left unconstrained so it fits its text, while its height is capped
        // at 16dp.
        durationView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(Screen.dpFloat(16.0F), MeasureSpec.AT_MOST)
        )

        explicitView.measure(
            MeasureSpec.makeMeasureSpec(explicitViewWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(explicitViewWidth, MeasureSpec.EXACTLY)
        )

        menuButton.measure(
            MeasureSpec.makeMeasureSpec(menuButtonLS, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(menuButtonLS, MeasureSpec.EXACTLY)
        )

        thumbView.measure(
            MeasureSpec.makeMeasureSpec(thumbViewLS, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(thumbViewLS, MeasureSpec.EXACTLY)
        )

        playingIndicator.measure(
            MeasureSpec.makeMeasureSpec(thumbViewLS, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(thumbViewLS, MeasureSpec.EXACTLY)
        )

        // Hidden right-side views contribute no width here, so when the explicit mark is gone the
        // title and subtitle get its space back, although the 4dp margin is always subtracted.
        val restTextWidthReducer = getVisibleWidth(durationView) +
            getVisibleWidth(explicitView) +
            getVisibleWidth(menuButton) +
            explicitViewMargins

        // For example, with a spec width of 360, a thumb of 40, a measured duration of 30, a
        // hidden explicit mark, a menu of 36, a margin of 4 and an end padding of 12, the text
        // area is 360-40-30-0-36-4-12 = 238.
        val textAreaWidth = MeasureSpec.getSize(widthMeasureSpec) - thumbView.measuredWidth -
            restTextWidthReducer - paddingEnd

        titleView.measure(
            MeasureSpec.makeMeasureSpec(textAreaWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(titleMaxHeight, MeasureSpec.AT_MOST)
        )

        subtitleView.measure(
            MeasureSpec.makeMeasureSpec(textAreaWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(titleMaxHeight, MeasureSpec.AT_MOST)
        )

        // Each block gets 7dp above and below. The row height is the larger of the text stack
        // (title, a 3dp gap, subtitle) and the 40dp thumbnail, so a short text block still yields
        // a 54dp row.
        val textBlockHeight =
            minMarginTopBottom + titleView.measuredHeight +
                subtitleTopShift + subtitleView.measuredHeight + minMarginTopBottom

        val thumbBlockHeight = minMarginTopBottom + thumbView.measuredHeight + minMarginTopBottom

        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(if (thumbBlockHeight > textBlockHeight) thumbBlockHeight else textBlockHeight)
        )
    }

    /**
     * Children are placed from their measured sizes. The right-side group is centered on half the
     * row height and chained leftward from the menu button, and the text column starts 12dp to the
     * right of the thumbnail.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val titleAndDurationTopOffset = Screen.dpFloat(6.0F)
        val titleTopOffset = Screen.dpFloat(7.0F)
        val subtitleTopOffset = Screen.dpFloat(3.0F)
        val xOffset = Screen.dpFloat(12.0F)

        val availableHeight = b - t
        val startX = paddingLeft

        val titleViewHeight = titleView.measuredHeight
        val titleViewWidth = titleView.measuredWidth
        val durationViewHeight = durationView.measuredHeight
        val durationViewWidth = durationView.measuredWidth
        val thumbViewWidth = thumbView.measuredWidth
        val explicitViewWidth = explicitView.measuredHeight

        // This is the vertical center line shared by the menu, duration and explicit mark.
        val averageAvailableHeight = availableHeight / 2

        // The thumbnail and playing indicator get identical bounds, so the indicator fully
        // overlays the artwork.
        thumbView.layout(
            paddingLeft,
            titleAndDurationTopOffset,
            thumbViewWidth + startX,
            thumbView.measuredHeight + titleAndDurationTopOffset
        )

        playingIndicator.layout(
            paddingLeft,
            titleAndDurationTopOffset,
            thumbViewWidth + startX,
            thumbView.measuredHeight + titleAndDurationTopOffset
        )

        // The menu is inset from the right edge by the left padding, which mirrors the left inset
        // of the thumbnail.
        menuButton.layout(
            r - l - startX - menuButton.measuredWidth,
            averageAvailableHeight - menuButton.measuredHeight / 2,
            r - l - startX,
            averageAvailableHeight + menuButton.measuredHeight / 2
        )

        // The duration's right edge is the menu's left edge, so the right-side views sit flush
        // with no gap between them.
        durationView.layout(
            menuButton.left - durationViewWidth,
            averageAvailableHeight - durationViewHeight / 2,
            menuButton.left,
            averageAvailableHeight + durationViewHeight / 2
        )

        // The explicit mark is placed whether or not it is visible, but it only shows when onBind
        // made it visible.
        explicitView.layout(
            durationView.left - explicitViewWidth,
            averageAvailableHeight - explicitViewWidth / 2,
            durationView.left,
            averageAvailableHeight + explicitViewWidth / 2
        )

        // The subtitle's top is computed from the same sum as this bottom edge, which keeps the
        // two text views stacked with no overlap.
        titleView.layout(
            startX + thumbViewWidth + xOffset,
            titleTopOffset,
            startX + thumbViewWidth + xOffset + titleViewWidth,
            titleTopOffset + titleViewHeight + subtitleTopOffset
        )

        subtitleView.layout(
            startX + thumbViewWidth + xOffset,
            titleTopOffset + titleViewHeight + subtitleTopOffset,
            startX + thumbViewWidth + xOffset + subtitleView.measuredWidth,
            titleTopOffset + titleViewHeight + subtitleTopOffset + subtitleView.measuredHeight + subtitleTopOffset
        )
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getVisibleWidth(view: View): Int {
        return if (ViewUtils.isVisible(view)) view.measuredWidth else 0
    }

    /**
     * The indicator shows only for the current track while the player is not stopped. Within that
     * case, activated follows isPlaying, so a paused current track shows the indicator deactivated
     * rather than hiding it.
     */
    private fun onBindPlayingIndicator(track: MusicTrack) {
        if (playbackManager.isCurrentTrack(track) && playbackManager.playerState().isStopped() == false) {
            playingIndicator.visibility = View.VISIBLE
            playingIndicator.isActivated = playbackManager.isPlaying()
        } else {
            playingIndicator.visibility = View.GONE
            playingIndicator.isActivated = false
        }
    }

    /**
     * A restricted track dims its title, subtitle and thumbnail to half opacity and disables the
     * duration, while the menu stays fully usable.
     */
    private fun updateAvailability(track: MusicTrack) {
        val alpha = if (track.isRestricted()) 0.5f else 1f
        titleView.alpha = alpha
        subtitleView.alpha = alpha
        durationView.isEnabled = !track.isRestricted()
        thumbView.alpha = alpha
    }

    /**
     * Both the row and the menu button share this listener. The menu id opens the track menu, and
     * any other view, which in practice is the row itself, starts playback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.menu -> {
                val clickedTrack = item ?: return
                // Without a bound item or a resolvable activity, the tap is silently ignored.
                val activity = context?.let { DrawableUtils.findActivity(it) } ?: return
                ServiceLocator.get().bottomSheets().showTrackMenu(
                    activity,
                    MusicBottomSheetLaunchPoint.App,
                    clickedTrack,
                    launchContext
                )
            }
            else -> item?.let {
                // Playback receives the whole bound tracklist and playlist id, not just the tapped
                // track.
                ServiceLocator.get().playTrack(it, launchContext, tracklist, playlistId)
            }
        }
    }

    /**
     * Returns true only when the actions sheet was shown; without an activity or a bound item it
     * returns false and leaves the long press unconsumed.
     */
    override fun onLongClick(v: View): Boolean {
        val activity = context?.let(DrawableUtils::findActivity)
        val item = item
        if (activity != null && item != null) {
            ServiceLocator.get().showTrackActions(activity, item, launchContext)
            return true
        }
        return false
    }
}
