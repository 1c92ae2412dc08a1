/*
 * Hosts the fullscreen player's bottom bar. The bar lives in a ViewStub and is inflated only when
 * preferences allow it for the current video's live status. On inflation, the stub listener stores
 * the BottomBar, picks the first set of controls, and wires download buttons and click forwarding.
 * Each entry point inflates the bar if needed and then forwards to it, so calls do nothing while
 * the bar is absent. bind pushes the full state, including landscape or portrait controls and at
 * most three preview images.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import appcontext.AppContextProvider
import appcore.AppContainer
import com.vk.core.util.Screen
import com.vk.dto.common.Image
import com.vk.dto.common.VideoFile
import com.vk.video.ui.fullscreen.ControlsState
import com.vk.video.ui.fullscreen.FullscreenAction
import com.vk.video.ui.fullscreen.bottom.BottomBar
import downloadcontrol.DownloadButtonController
import dratavan.LayoutIds
import dratavan.ResourceIds
import dratavan.TimeFormatter
import one.video.offline.DownloadInfo
import videoicons.VideoDrawables
import videosettings.VideoSettingsDialog

class VideoFullscreenBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Preview images are requested at a height of 48 dp.
         */
        private val IMAGE_HEIGHT = Screen.dp(48)

        private const val MAX_PREVIEWS_AMOUNT = 3

        /**
         * Gives null when no size is found for that height, and such previews are dropped.
         */
        private fun getPreviewUrl(image: Image) =
            image.findSizeByHeight(IMAGE_HEIGHT)?.url

        /**
         * A video is downloadable unless it is age-limited and content access does not allow it.
         * For example, an age-limited video with access allowed is downloadable.
         */
        private fun isDownloadable(videoFile: VideoFile): Boolean =
            !TimeFormatter.isLimitedByAge(videoFile) || AppContainer.instance().contentAccess().isAllowed(videoFile)
    }

    private val preferences = AppContainer.instance().videoComponent().bottomBarPreferences()
    private val controlsStub: ViewStub
    /**
     * Null until the stub inflates, and stays null if the inflated view is not a BottomBar.
     */
    private var bottomBar: BottomBar? = null

    /**
     * Used only in landscape when hiding is not enabled; every other case uses the portrait list.
     */
    private val landscapeControls = listOf(
        FullscreenAction.Control.Like,
        FullscreenAction.Control.Comments,
        FullscreenAction.Control.Share
    )
    private val portraitControls = listOf(
        FullscreenAction.Control.Download,
        FullscreenAction.Control.Cast,
        FullscreenAction.Control.Settings,
        FullscreenAction.Control.Resize,
        FullscreenAction.Control.Subtitles,
        FullscreenAction.Control.More
    )

    /**
     * Dismissed and cleared when the view is detached, so it does not outlive the view.
     */
    var settingsDialog: VideoSettingsDialog? = null
    /**
     * Read at click time, so replacing it also affects a bar that is already inflated.
     */
    private var onClickAction: ((FullscreenAction) -> Unit)? = null

    init {
        val layoutContext = AppContextProvider.themedContext(context)
        LayoutInflater.from(layoutContext).inflate(LayoutIds.fullscreenBottomBar, this, true)
        // Looked up through the root view rather than through this view.
        controlsStub = rootView.findViewById(ResourceIds.bottomBarStub)
        setupStubListener()
    }

    fun setupStubListener() {
        // Runs once, inside controlsStub.inflate(), before inflateStubIfNeeded returns.
        controlsStub.setOnInflateListener { _, inflated ->
            bottomBar = inflated as? BottomBar
            // No video is known yet, so the hide preference is read with a null live flag.
            updateControls(Screen.isLandscape(context), null)
            AppContainer.instance().downloadButtons().create(context)
            bottomBar?.setDownloadButtonProvider(
                com.vk.dratavan.ui.DownloadControllerProvider(this)
            )
            // Forwards through the field so the current callback is used; if none is set, clicks
            // do nothing.
            bottomBar?.setOnClickAction {
                onClickAction?.invoke(it)
            }
        }
    }

    fun updateControls(isLandscape: Boolean, videoFile: VideoFile?) {
        val isHideEnabled = preferences.isHideEnabled(videoFile?.isLive())
        // For example, landscape with hiding disabled gives Like, Comments and Share, while
        // portrait, or landscape with hiding enabled, gives the six portrait controls.
        val targetControls = if (isLandscape && !isHideEnabled) {
            landscapeControls
        } else {
            portraitControls
        }
        bottomBar?.setControls(targetControls)
    }

    fun bind(state: BottomBarState) {
        // Passing the video applies the bar preference for its live status; the other entry points
        // pass null.
        inflateStubIfNeeded(state.videoFile)

        updateControls(state.isLandscape, state.videoFile)

        // Preview URLs come from the first three images only, and images without a matching size
        // are skipped, so fewer than three may be shown.
        bottomBar?.setState(
            BottomBar.State(
                state.isLandscape,
                state.isExpanded,
                state.videoFile,
                isDownloadable(state.videoFile),
                state.isSubscribed,
                state.isCastAvailable,
                state.images.asSequence()
                    .take(MAX_PREVIEWS_AMOUNT)
                    .mapNotNull(::getPreviewUrl)
                    .map { BottomBar.PreviewUrl(it) }
                    .toList()
            )
        )
    }

    fun bindDownloadState(downloadInfo: DownloadInfo) {
        // Does nothing while downloads are disabled in the app.
        if (AppContainer.instance().downloads().isEnabled) {
            inflateStubIfNeeded()
            bottomBar?.bindDownloadState(downloadInfo)
        }
    }

    internal fun changeCastStatus(castStatus: ControlsState.CastStatus) {
        inflateStubIfNeeded()
        bottomBar?.changeCastStatus(castStatus)
    }

    internal fun changeResizeState(resizeStatus: ControlsState.ResizeStatus) {
        inflateStubIfNeeded()
        bottomBar?.changeResizeState(resizeStatus)
    }

    /**
     * Returns early when the bar is disabled for the video's live status or the stub is already
     * inflated. A ViewStub leaves the layout once it inflates, so a second inflate would throw.
     */
    fun inflateStubIfNeeded(videoFile: VideoFile? = null) {
        if (!preferences.isBarEnabled(videoFile?.isLive())) {
            return
        }
        if (ViewUtils.isInflated(controlsStub)) {
            return
        }
        controlsStub.inflate()
    }

    /**
     * Creates a download button in overlay mode on a dark circular background and wraps it as a
     * controller for DownloadControllerProvider.
     */
    fun createDownloadController(): DownloadButtonController {
        val downloader = AppContainer.instance().downloadButtons().create(context)

        (downloader as? View)?.setBackgroundResource(VideoDrawables.darkOverlayCircleBackground)
        downloader.setOverlayMode(true)

        return com.vk.dratavan.ui.DownloadControllerAdapter(downloader)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        settingsDialog?.dismiss()
        settingsDialog = null
    }

    fun setAreCommentsDisabled(value: Boolean) {
        inflateStubIfNeeded()
        bottomBar?.setAreCommentsDisabled(value)
    }

    /**
     * Passing null clears the callback, so later clicks are ignored.
     */
    internal fun setOnClickActionListener(callback: ((FullscreenAction) -> Unit)?) {
        onClickAction = callback
    }
}
