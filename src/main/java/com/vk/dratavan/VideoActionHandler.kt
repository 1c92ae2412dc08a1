/*
 * Routes video action events to handlers that open bottom sheets, dialogs, snackbars or toasts, or
 * change the track holder's quality, preset and audio track. The handler keeps no state of its
 * own: activity, bottomSheet and state are getters that ask the host again on every access.
 * handleEvent first points the actions sheet at the current video, logs the action when the host
 * supplies search stats, and then dispatches on the event type. The favourite, download and
 * details handlers first call showAuthIfNeeded and stop when it returns true. Events that match no
 * branch are ignored.
 */
package com.vk.dratavan

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.vk.bridges.VideoBridgeHolder2
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.util.ToastUtils
import com.vk.core.util.VideoModePreference
import com.vk.dto.search.SearchStatsLoggingInfo
import com.vk.dratavan.api.NotificationsPermission
import com.vk.dratavan.api.ad.AdsDataProvider
import com.vk.dratavan.bottomsheet.AudioTrackNames
import com.vk.dratavan.bottomsheet.BottomSheetThemes
import com.vk.dratavan.bottomsheet.VideoActionsHandler
import com.vk.dratavan.bottomsheet.VideoBottomSheetListener
import com.vk.dratavan.dialogs.SearchStatsBottomSheetListener
import com.vk.dratavan.dialogs.VideoSearchStatsLogger
import com.vk.media.player.VideoQualityHelper
import com.vk.media.player.TrackFactory
import icons.DrawableResources
import playback.TrackHolder
import video.api.VideoNotificationsApi
import videoevents.ActionsMenuEvent
import videoevents.AudioTracksEvent
import videoevents.DefaultActionEvent
import videoevents.DownloadEvent
import videoevents.FinishEvent
import videoevents.InfoEvent
import videoevents.MuteChangeEvent
import videoevents.OpenPlayerEvent
import videoevents.OpenRequestEvent
import videoevents.OpenSheetEvent
import videoevents.OpenVideoEvent
import videoevents.OptionsDialogEvent
import videoevents.ReloadEvent
import videoevents.RetryEvent
import videoevents.SaveEvent
import videoevents.SelectTrackEvent
import videoevents.SendEvent
import videoevents.SetFlagEvent
import videoevents.SetModeEvent
import videoevents.SetTrackEvent
import videoevents.ShowDetailsEvent
import videoevents.TrackSelectEvent
import videoevents.UnsupportedEvent
import videoevents.UpdateItemEvent
import com.vk.dratavan.VideoAction as VideoActionEvent
import videoevents.VideoDetailsEvent
import videoevents.VideoTracksEvent

class VideoActionHandler(val host: VideoHost) {

    /**
     * Supplies everything the handler uses: the activity, the current video state, the actions
     * sheet, optional ads and search-stats data, notification services and the root view that
     * bounds async work.
     */
    interface VideoHost {
        fun close()
        fun activity(): FragmentActivity
        fun videoState(): VideoItemState
        fun actionsSheet(): VideoActionsHandler
        fun adsDataProvider(): AdsDataProvider?
        fun searchStatsInfo(): SearchStatsLoggingInfo?
        fun bottomSheetListener(): VideoBottomSheetListener
        fun notificationsApi(): VideoNotificationsApi
        fun notificationsPermission(): NotificationsPermission
        fun getView(): View
    }

    /**
     * These getters are computed on every access rather than stored, so the next event sees a new
     * activity, sheet or state from the host.
     */
    val activity: FragmentActivity
        get() = host.activity()

    val bottomSheet: VideoActionsHandler
        get() = host.actionsSheet()

    val state: VideoItemState
        get() = host.videoState()

    /**
     * Entry point for every action; the setup steps below also run for events that the when
     * ignores.
     */
    fun handleEvent(e: VideoActionEvent) {
        // Done before dispatch so that any sheet a handler opens refers to the video in the host's
        // current state.
        bottomSheet.setVideo(state.video)

        // Logging only happens when the host returns search stats; a null value skips it without
        // affecting dispatch.
        val searchStats = host.searchStatsInfo()
        if (searchStats != null) {
            VideoSearchStatsLogger.logVideoAction(e, state.video, searchStats)
        }

        // Events that carry data are matched by type with is, and singleton events are matched by
        // equality; the else branch drops anything else.
        when (e) {
            is VideoTracksEvent -> handleVideoTracks(e)
            is AudioTracksEvent -> handleAudioTracks(e)
            is SetTrackEvent -> handleSetTrack(e)
            is UnsupportedEvent -> handleUnsupported(e)
            is FinishEvent -> handleFinish(e)
            is SetFlagEvent -> handleSetFlag(e)
            is UpdateItemEvent -> handleUpdateItem(e)
            is SetModeEvent -> handleSetMode(e)
            is MuteChangeEvent -> handleMuteChange(e)
            is SelectTrackEvent -> handleSelectTrack(e)
            is TrackSelectEvent -> handleTrackSelect(e)
            SendEvent -> handleSend()
            OpenSheetEvent -> handleOpenSheet()
            RetryEvent -> handleRetryAction()
            InfoEvent -> handleInfo()
            ReloadEvent -> handleReload()
            OpenRequestEvent -> onOpenRequested()
            DefaultActionEvent -> handleDefaultAction()
            DownloadEvent -> handleDownload()
            VideoDetailsEvent -> openVideoDetails()
            OpenVideoEvent -> openVideo()
            ShowDetailsEvent -> handleShowDetails()
            ActionsMenuEvent -> showActionsMenu()
            SaveEvent -> onSave()
            OpenPlayerEvent -> openPlayer()
            is OptionsDialogEvent -> handleOptionsDialog(e)
            else -> {
                // other events need no handling here
            }
        }
    }

    /**
     * Without search stats the options sheet receives a null stats listener, but it always gets
     * the host's own bottom-sheet listener, origin and target.
     */
    fun handleOptionsDialog(e: OptionsDialogEvent) {
        val searchStats = host.searchStatsInfo()
        val listener =
            if (searchStats != null) SearchStatsBottomSheetListener(searchStats) else null
        bottomSheet.showOptions(
            activity,
            state.section,
            listener,
            host.bottomSheetListener(),
            e.origin,
            e.target
        )
    }

    /**
     * Toggles the favourite: a video already marked favourite is removed, and any other video is
     * added, both through the current state.
     */
    fun handleDefaultAction() {
        // When showAuthIfNeeded returns true the user is sent to auth and the favourite is left
        // unchanged.
        if (CurrentProfileHolder.instance.showAuthIfNeeded(activity)) {
            return
        }
        val videoState = state
        if (videoState.video.isFavorite) {
            videoState.removeFromFavorites(activity)
        } else {
            videoState.addToFavorites(activity)
        }
    }

    fun handleShowDetails() {
        bottomSheet.showDetails(activity)
    }

    fun showActionsMenu() {
        bottomSheet.showMenu(activity)
    }

    /**
     * An already added video, or one owned by the current user, goes straight to the albums sheet.
     * Any other video is added first, and the sheet is then given the returned file. For example,
     * a video the user owns but has not added still takes the albums path.
     */
    fun handleDownload() {
        if (CurrentProfileHolder.instance.showAuthIfNeeded(activity)) {
            return
        }
        val video = state.video
        val canWatch = video.added || CurrentProfileHolder.instance.isCurrentUser(video.ownerId)
        if (canWatch) {
            bottomSheet.showAlbums(activity)
        } else {
            // The add request is tied to the host view, so it is disposed when that view detaches
            // and the callback does not run afterwards.
            VideoOperations.addVideo(activity, video, state.section, state.ref) { file, _ ->
                bottomSheet.setVideo(file)
            }.disposeOnDetach(host.getView())
        }
    }

    fun handleReload() {
        state.reload(activity)
    }

    fun handleRetryAction() {
        // The retry dialog's callback closes the host.
        bottomSheet.showRetryDialog(activity, { host.close() }, false)
    }

    /**
     * Sharing is offered only for videos that the video cache does not report as downloaded; for a
     * downloaded video a toast is shown instead.
     */
    fun handleOpenSheet() {
        if (VideoBridgeHolder2.instance.videoCache.isDownloaded(state.video)) {
            ToastUtils.show(StringResources.actionUnavailable)
        } else {
            bottomSheet.showShare(activity, state)
        }
    }

    /**
     * Only restricted videos produce feedback, a snackbar shown for 3000 ms; for any other video
     * this does nothing.
     */
    fun handleInfo() {
        if (VideoUtils.isRestricted(state.video)) {
            VkSnackbar
                .Builder(activity)
                .setMessage(activity.getText(StringResources.restrictedSnackbar))
                .setIcon(DrawableResources.snackbarIcon)
                .setIconColor(activity.getColor(ColorResources.snackbarIconColor))
                .setDuration(3000L)
                .show()
        }
    }

    fun handleFinish(e: FinishEvent) {
        e.holder.onMenuOpen()
        if (e.flag) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    fun handleUnsupported(e: UnsupportedEvent) {
        e.holder.onMenuOpen()
        bottomSheet
        activity
        throw NullPointerException()
    }

    /**
     * The flag sheet gets the holder's current flag and isAdded, which is true only when the video
     * is not restricted.
     */
    fun handleSetFlag(e: SetFlagEvent) {
        val trackHolder = e.holder
        val isAdded = !VideoUtils.isRestricted(state.video)
        bottomSheet.showFlagSettings(activity, trackHolder, trackHolder.getCurrentFlag(), isAdded)
    }

    fun handleSetMode(e: SetModeEvent) {
        // When no mode preference is stored, the mode sheet is not shown at all.
        val fullscreen = VideoModePreference.get() ?: return
        bottomSheet.showModeSettings(activity, e.source, fullscreen)
    }

    fun handleUpdateItem(e: UpdateItemEvent) {
        e.item.update(e.value)
    }

    /**
     * Stores the mute choice, then sets a silence preset when muted and a null preset otherwise.
     * The quality is read before setPreset and written back afterwards, so the user keeps the same
     * quality position across the preset change.
     */
    fun handleMuteChange(e: MuteChangeEvent) {
        val trackHolder = e.holder
        val muted = e.enabled
        VideoModePreference.set(muted)
        val pos = trackHolder.getQuality()
        val track = if (muted) TrackFactory.Presets.silence() else null
        trackHolder.setPreset(track)
        trackHolder.setQuality(pos)
    }

    /**
     * The send sheet gets the video, its ref and the notification services, plus a callback that
     * closes the host.
     */
    fun handleSend() {
        bottomSheet.showSendSheet(
            activity,
            state.video,
            state.ref,
            host.notificationsPermission(),
            host.notificationsApi(),
            { host.close() }
        )
    }

    /**
     * Builds the quality list from the screen's qualities and the heights of the player's video
     * tracks; the heights list is null when there is no player. It then shows that list together
     * with the holder's current quality and the video's URLs.
     */
    fun handleAudioTracks(e: AudioTracksEvent) {
        val trackHolder = e.holder
        val video = state.video
        val allResolutions =
            VideoQualityHelper.getScreenQuality(activity)
        val allTracks = trackHolder.getPlayer()?.videoTracks?.map { it.height }
        val item = QualityResolver.getQualities(video, allResolutions, allTracks)
        bottomSheet.showQualities(activity, trackHolder, trackHolder.getQuality(), item, state.video.urls)
    }

    fun handleVideoTracks(e: VideoTracksEvent) {
        val trackHolder = e.holder
        trackHolder.onMenuOpen()
        val video = state.video
        val allResolutions =
            VideoQualityHelper.getScreenQuality(activity)
        val allTracks = trackHolder.getPlayer()?.videoTracks?.map { it.height }
        val item = QualityResolver.getQualities(video, allResolutions, allTracks)
        bottomSheet
        activity
        trackHolder.getQuality()
        item.size
        getTrackLabel(trackHolder)
        throw NullPointerException()
    }

    /**
     * Returns a label only when there is more than one audio track name, taking the name at the
     * holder's current audio track index. For example, names A and B with index 1 give B, and a
     * single track gives null.
     */
    fun getTrackLabel(track: TrackHolder): String? {
        return AudioTrackNames.getTrackNames(activity, track.getAudioTracks())
            .takeIf { it.size > 1 }
            ?.get(track.getAudioTrack())
            ?.let { "$it" }
    }

    /**
     * Changes quality only for a real new value. With a current quality of 2, an event of 2 or -1
     * does nothing and an event of 3 calls setQuality(3).
     */
    fun handleSetTrack(e: SetTrackEvent) {
        val trackHolder = e.holder
        val trackPos = e.quality
        val currentPos = trackHolder.getQuality()
        if (trackPos == currentPos) {
            return
        }
        if (trackPos == -1) {
            return
        }
        trackHolder.setQuality(trackPos)
    }

    fun handleSelectTrack(e: SelectTrackEvent) {
        val trackHolder = e.holder
        // Nothing is shown if there is no player or it has no selected audio track.
        val player = trackHolder.getPlayer() ?: return
        val track = player.selectedAudioTrack ?: return
        // The sheet receives the selected track and the player's full audio track list.
        bottomSheet.showAudioTracks(
            activity,
            trackHolder,
            track,
            player.audioTracks
        )
    }

    /**
     * After the auth check, asks the bridge to toggle the favourite, using a bottom-sheet themed
     * context and the video's track context.
     */
    fun openVideoDetails() {
        if (CurrentProfileHolder.instance.showAuthIfNeeded(activity)) {
            return
        }
        VideoBridgeHolder2.instance.toggleFave(
            BottomSheetThemes.themedContext(activity),
            state.video,
            state.section,
            state.video.trackContext
        )
    }

    /**
     * A downloaded video only gets a toast and the host stays open. Otherwise the video is opened
     * first and the host is closed after that.
     */
    fun onOpenRequested() {
        val video = state.video
        val cache = VideoBridgeHolder2.instance.videoCache
        if (cache.isDownloaded(video)) {
            ToastUtils.show(StringResources.actionUnavailable)
        } else {
            VideoOperations.open(activity, video)
            host.close()
        }
    }

    /**
     * Delegates to the bridge's openVideo with the current video.
     */
    fun onSave() {
        VideoBridgeHolder2.instance.openVideo(activity, state.video)
    }

    fun openPlayer() {
        val opener = VideoBridgeHolder2.instance.videoOpener
        val currentActivity = activity
        val video = state.video
        val section = state.section
        host.adsDataProvider()
        // The fourth argument is passed as null, and the stats context comes from the video's
        // track context.
        opener.openPlayer(currentActivity, video, section, null, statContext = state.video.trackContext)
    }

    fun openVideo() {
        host.adsDataProvider()
        VideoBridgeHolder2.instance.videoOpener.openVideo(activity, state.video, state.section)
    }

    /**
     * Selects the audio track at the event's index. An index outside the list is ignored; for
     * example, index 5 with two tracks returns without any change.
     */
    fun handleTrackSelect(e: TrackSelectEvent) {
        val trackHolder = e.holder
        val allTracks = trackHolder.getAudioTracks()
        val track = allTracks.getOrNull(e.index) ?: return
        trackHolder.selectAudioTrack(track)
    }
}
