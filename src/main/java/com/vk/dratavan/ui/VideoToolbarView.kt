/*
 * Toolbar overlay for video. It inflates its layout, looks up its buttons and builds a favorite
 * icon that switches on the selected state. Clicks on all fourteen controls go to
 * externalClickListener as the clicked view's id. Eight of them also pass touches to a
 * GestureDetector that records whether the current gesture became a long press.
 * setupToolbarForDownloadableVideo toggles visibility depending on a feature toggle and the
 * video's download permission.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import callbacks.VideoActionsCallback
import com.vk.core.extensions.animateVisible
import com.vk.core.extensions.createClickListener
import com.vk.dto.common.VideoCanDownload
import com.vk.dto.common.VideoFile
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import compat.DrawableResources
import ui.shape.TintedDrawable
import app.functions.Function1
import lang.Unit
import dratavan.DrataVanColors
import video.quality.DrataVanIds
import dratavan.DrataVanLayouts
import video.quality.DrataVanResources
import support.AppContext

class VideoToolbarView : RelativeLayout, View.OnTouchListener {

    private val thumbnail: VKImageView

    private val menuButton: View

    private val titleText: TextView

    private val subtitleText: TextView

    private val fullscreenButton: View

    private val closeButton: View

    private val backButton: ImageView

    private val reportButton: View

    private val saveButton: View

    private val moreIcon: ImageView

    private val favoriteIcon: ImageView

    private val shareIcon: ImageView

    private val downloadIcon: ImageView

    private val downloadButton: View

    private val gestureDetector: GestureDetector

    /**
     * Cleared at the start of each gesture and set on long press by the GestureDetector listener.
     */
    private var longPressed = false

    /**
     * Set only by longPressRunnable.
     */
    private var iconHidden = false

    /**
     * Receives the id of whichever control was clicked; while it is null, clicks do nothing.
     */
    var externalClickListener: Function1<Any, Unit>? = null

    /**
     * Marks the icon hidden and animates backButton into view.
     */
    private val longPressRunnable = Runnable {
        iconHidden = true
        backButton.animateVisible()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflated with attach set to true, so the findViewById lookups below search this view's
        // own children.
        LayoutInflater.from(context).inflate(DrataVanLayouts.video_toolbar_view, this, true)
        setBackgroundColor(Color.TRANSPARENT)
        // Lets children draw outside the padding and outside their own bounds.
        clipToPadding = false
        clipChildren = false
        thumbnail = findViewById(DrataVanIds.toolbar_thumbnail)
        menuButton = findViewById(DrataVanIds.toolbar_menu)
        titleText = findViewById(DrataVanIds.toolbar_title)
        subtitleText = findViewById(DrataVanIds.toolbar_subtitle)
        fullscreenButton = findViewById(DrataVanIds.toolbar_fullscreen)
        closeButton = findViewById(DrataVanIds.toolbar_close)
        backButton = findViewById(DrataVanIds.toolbar_back)
        reportButton = findViewById(DrataVanIds.toolbar_report)
        shareIcon = findViewById(DrataVanIds.toolbar_share)
        saveButton = findViewById(DrataVanIds.toolbar_save)
        favoriteIcon = findViewById(DrataVanIds.toolbar_favorite)
        moreIcon = findViewById(DrataVanIds.toolbar_more)
        downloadIcon = findViewById(DrataVanIds.toolbar_download_icon)
        downloadButton = findViewById(DrataVanIds.toolbar_download)
        // StateListDrawable uses the first matching state set, so the empty catch-all set must be
        // added after the selected one.
        val stateListDrawable = StateListDrawable()
        val iconColorDrawable =
            DrawableResources.getDrawable(context, DrataVanResources.favorite_selected)
        val iconColorNormalDrawable =
            DrawableResources.getDrawable(context, DrataVanResources.favorite_normal)
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            TintedDrawable(
                iconColorDrawable,
                AppContext.getColor(context, DrataVanColors.favorite_selected)
            )
        )
        stateListDrawable.addState(
            intArrayOf(),
            TintedDrawable(
                iconColorNormalDrawable,
                AppContext.getColor(context, DrataVanColors.favorite_normal)
            )
        )
        favoriteIcon.setImageDrawable(stateListDrawable)
        // onDown clears longPressed at the start of every gesture, and onLongPress sets it.
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    longPressed = false
                    videoActionsCallback
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    longPressed = true
                    videoActionsCallback
                }
            })

        // One listener is shared by every control; it passes on the clicked view's id.
        val clickListener = createClickListener { clicked ->
            externalClickListener?.invoke(clicked.id)
        }

        backButton.setOnClickListener(clickListener)
        thumbnail.setOnClickListener(clickListener)
        shareIcon.setOnClickListener(clickListener)
        favoriteIcon.setOnClickListener(clickListener)
        moreIcon.setOnClickListener(clickListener)
        titleText.setOnClickListener(clickListener)
        subtitleText.setOnClickListener(clickListener)
        reportButton.setOnClickListener(clickListener)
        saveButton.setOnClickListener(clickListener)
        downloadIcon.setOnClickListener(clickListener)
        closeButton.setOnClickListener(clickListener)
        fullscreenButton.setOnClickListener(clickListener)
        menuButton.setOnClickListener(clickListener)
        downloadButton.setOnClickListener(clickListener)

        // use touch for detect long press only
        backButton.setOnTouchListener(this)
        // Title, subtitle, close, fullscreen, menu and downloadButton get no touch listener, so
        // long presses on them are not tracked.
        thumbnail.setOnTouchListener(this)
        shareIcon.setOnTouchListener(this)
        favoriteIcon.setOnTouchListener(this)
        moreIcon.setOnTouchListener(this)
        reportButton.setOnTouchListener(this)
        saveButton.setOnTouchListener(this)
        downloadIcon.setOnTouchListener(this)
    }

    fun setVideoActionsCallback(callback: VideoActionsCallback?) {
    }

    private val videoActionsCallback: VideoActionsCallback?
        get() = null

    private fun setupToolbarForDownloadableVideo(video: VideoFile) {
        // Download counts as allowed only when the feature toggle is on and canDownload is FILE.
        val isDownloadAllowed =
            FeatureToggles.isToggleEnabled(Features.Type.FEATURE_IM_VIDEO_MESSENGER_DOWNLOADABLE)
                    && video.canDownload == VideoCanDownload.FILE

        if (isDownloadAllowed) {
            saveButton.setVisible(true)
            downloadButton.setVisible(true)
            downloadIcon.setVisible(true)
            thumbnail.setVisible(false)
            shareIcon.setVisible(false)
            // INVISIBLE rather than gone keeps the menu's space, so sibling positions in the
            // RelativeLayout do not shift.
            menuButton.visibility = View.INVISIBLE
            favoriteIcon.setVisible(false)
            moreIcon.setVisible(false)
            backButton.setVisible(false)
            reportButton.setVisible(false)
        } else {
            // This branch hides only the download controls and does not show again anything an
            // earlier allowed call hid.
            downloadIcon.setVisible(false)
            downloadButton.setVisible(false)
        }
    }

    /**
     * Every event goes to the detector. Returning false leaves the view's own touch and click
     * handling to run.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (longPressed) {
            event.action
        }
        return false
    }
}
