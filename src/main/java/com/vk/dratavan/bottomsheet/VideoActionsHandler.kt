package com.vk.dratavan.bottomsheet

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.getSystemService
import app.bridge.SharingBridgeHolder
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.util.ToastUtils
import com.vk.core.util.VideoModePreference
import com.vk.dratavan.StringResources
import com.vk.dratavan.VideoItemState
import com.vk.dratavan.VideoOperations
import com.vk.dratavan.api.NotificationsPermission
import com.vk.dratavan.bottomsheet.notifications.NotificationItem
import com.vk.dratavan.bottomsheet.notifications.NotificationsBottomSheet
import com.vk.dratavan.bottomsheet.notifications.SubscriptionAction
import com.vk.dto.common.VideoFile
import com.vk.dto.common.VideoUrlStorage
import com.vk.dto.video.VideoNotificationsStatus
import com.vk.log.L
import com.vk.media.player.TrackFactory
import com.vk.media.player.VideoQualityHelper
import com.vk.tv.R
import links.VideoLinks
import one.video.player.tracks.AudioTrack
import playback.TrackHolder
import ui.callbacks.IndexListener
import video.api.VideoNotificationsApi

/**
 * The sheets of a video screen, for the video last set: its options, details, albums, sharing,
 * the author's notifications, and the player's quality, audio track, speed and sound.
 */
class VideoActionsHandler {

    private var video: VideoFile? = null

    fun setVideo(file: VideoFile) {
        video = file
    }

    /**
     * Faves, link and share of the video. The picked option goes to [statsListener] and then to
     * [listener]; [ref] (else [section]) and [source] go with the fave request.
     */
    fun showOptions(
        activity: Activity,
        section: String?,
        statsListener: VideoBottomSheetListener?,
        listener: VideoBottomSheetListener?,
        ref: String?,
        source: String?,
    ) {
        val file = video ?: return
        val options = listOfNotNull(
            if (!file.canAddToFaves) null else if (file.isFavorite) VideoBottomSheetOptions.UNFAVE else VideoBottomSheetOptions.FAVE,
            VideoBottomSheetOptions.COPY_LINK,
            VideoBottomSheetOptions.SHARE.takeIf { file.canShare },
        )
        val labels = options.map {
            activity.getText(
                when (it) {
                    VideoBottomSheetOptions.FAVE -> R.string.menu_horizontal_add_to_favorites
                    VideoBottomSheetOptions.UNFAVE -> R.string.menu_horizontal_remove_from_favorites
                    VideoBottomSheetOptions.COPY_LINK -> R.string.copyLink
                    else -> R.string.menu_horizontal_share
                }
            )
        }
        choose(activity, 0, labels) { index ->
            val option = options[index]
            when (option) {
                VideoBottomSheetOptions.FAVE -> VideoOperations.setFave(file, true, ref ?: section, source)
                VideoBottomSheetOptions.UNFAVE -> VideoOperations.setFave(file, false, ref ?: section, source)
                VideoBottomSheetOptions.COPY_LINK -> activity.getSystemService<ClipboardManager>()
                    ?.setPrimaryClip(ClipData.newPlainText(file.title, VideoLinks.getVideoUrl(file)))
                else -> SharingBridgeHolder.getInstance().share(activity, file, false, false)
            }
            statsListener?.onOptionSelected(option)
            listener?.onOptionSelected(option)
        }
    }

    /** The options sheet, with no listener. */
    fun showMenu(activity: Activity) {
        showOptions(activity, null, null, null, null, null)
    }

    /** The video's title and description. */
    fun showDetails(activity: Activity) {
        val file = video ?: return
        BottomSheetDialog.Builder(BottomSheetThemes.themedContext(activity))
            .setTitle(file.title)
            .setMessage(file.description)
            .show("video_details")
    }

    /** The user's albums; the video goes into the one picked. */
    fun showAlbums(activity: Activity) {
        val file = video ?: return
        val userId = CurrentProfileHolder.instance.getUserId()
        VideoOperations.loadAlbums(userId).subscribe({ albums ->
            if (activity.isFinishing || albums.isEmpty()) return@subscribe
            choose(activity, 0, albums.map { it.title }) { index ->
                VideoOperations.addToAlbum(file, userId, albums[index].id) {
                    ToastUtils.show(R.string.video_album_added)
                }
            }
        }, {
            L.error(it)
            ToastUtils.show(R.string.video_album_add_error)
        })
    }

    /** The error of the video; closing the sheet runs [onClose]. */
    fun showRetryDialog(activity: Activity, onClose: () -> Unit, cancelable: Boolean) {
        BottomSheetDialog.Builder(BottomSheetThemes.themedContext(activity))
            .setMessage(StringResources.errorUnspecifiedWithRetry)
            .setCancelable(cancelable)
            .setOnDismissListener(onClose)
            .show("video_retry")
    }

    fun showShare(activity: Activity, state: VideoItemState) {
        SharingBridgeHolder.getInstance().share(activity, state.video, false, false)
    }

    /** The playback speeds; a restricted video ([allowed] false) plays at normal speed only. */
    fun showFlagSettings(activity: Activity, holder: TrackHolder, current: Float, allowed: Boolean) {
        val player = holder.getPlayer() ?: return
        val speeds = player.supportedSpeeds.filter { allowed || it == 1f }
        choose(activity, R.string.playbackSpeed, speeds.map { if (it == current) "• ${it}x" else "${it}x" }) { index ->
            player.setPlaybackSpeed(speeds[index])
        }
    }

    /** The sound of the player, on or off; the choice is stored as the viewer's mode. */
    fun showModeSettings(activity: Activity, source: TrackHolder, muted: Boolean) {
        choose(activity, R.string.vc_audio_mode, listOf(activity.getText(R.string.audio))) {
            VideoModePreference.set(!muted)
            source.setPreset(if (!muted) TrackFactory.Presets.silence() else null)
        }
    }

    /**
     * The author's notifications sheet: unsubscribe, which new videos to be told of and, while the
     * app may not post notifications, the way to let it. Closing the sheet runs [onClose].
     */
    fun showSendSheet(
        activity: Activity,
        file: VideoFile,
        ref: String?,
        permission: NotificationsPermission,
        api: VideoNotificationsApi,
        onClose: () -> Unit,
    ) {
        // A status not known is taken as the preferred videos, as the author sheet does.
        val selected = when (file.notificationsStatus ?: VideoNotificationsStatus.PREFERRED) {
            VideoNotificationsStatus.ALL -> SubscriptionAction.FULLY_ENABLED_NOTIFICATIONS
            VideoNotificationsStatus.PREFERRED -> SubscriptionAction.PREFERRED_VIDEOS_NOTIFICATIONS
            VideoNotificationsStatus.NONE -> SubscriptionAction.DISABLED_NOTIFICATIONS
        }
        val items = listOfNotNull(
            NotificationItem.UnsubscribeAuthor,
            NotificationItem.AllNotifications(selected),
            NotificationItem.PreferredVideoNotifications(selected),
            NotificationItem.NoneNotifications(selected),
            NotificationItem.NotificationsPermission.takeIf { !permission.isGranted(activity) },
        )
        NotificationsBottomSheet(
            BottomSheetThemes.themedContext(activity),
            items,
            { action ->
                when (action) {
                    SubscriptionAction.NOTIFICATIONS_PERMISSION -> permission.request(activity)
                    SubscriptionAction.UNSUBSCRIBE_AUTHOR -> api.unsubscribe(file.ownerId).subscribe({}, L::error)
                    else -> api.setNotifications(file.ownerId, action, ref).subscribe({}, L::error)
                }
            },
            onSubscriptionSelect = { onClose() },
        ).show()
    }

    /** The qualities, the player's own choice first; [urls] tell whether the video has an adaptive stream for it. */
    fun showQualities(activity: Activity, holder: TrackHolder, current: Int, qualities: List<Int>, urls: VideoUrlStorage) {
        val adaptive = urls.entries().keys.any { it.isDash() || it.isHls() }
        val choices = (if (adaptive) listOf(-1) else emptyList()) + qualities
        val labels = choices.map {
            val label = VideoQualityHelper.toQualityString(if (it == -1) -2 else it)
            if (it == current) "• $label" else label
        }
        choose(activity, R.string.quality, labels) { index -> holder.setQuality(choices[index]) }
    }

    fun showAudioTracks(activity: Activity, holder: TrackHolder, current: AudioTrack, tracks: List<AudioTrack>) {
        val names = AudioTrackNames.getTrackNames(activity, tracks)
        choose(activity, R.string.audio, tracks.mapIndexed { i, t -> if (t == current) "• ${names[i]}" else names[i] }) { index ->
            holder.selectAudioTrack(tracks[index])
        }
    }

    /** A sheet of one button a choice; [onPick] gets the place of the one picked. */
    private fun choose(context: Context, title: Int, labels: List<CharSequence>, onPick: (Int) -> Unit) {
        val builder = BottomSheetDialog.Builder(BottomSheetThemes.themedContext(context))
        if (title != 0) builder.setTitle(title)
        labels.forEachIndexed { index, label ->
            builder.addButton(label, object : IndexListener {
                override fun onIndexSelected(button: Int) = onPick(index)
            })
        }
        builder.show("video_actions")
    }
}
