/*
 * Offers a bottom-sheet menu entry that removes a video from a user album after the user confirms.
 * createItem decides from the params whether the entry is shown. performAction shows a confirm
 * dialog, and on confirmation asks VideoHelper to remove the video, then reports success through
 * the optional callback.
 */
package com.vk.dratavan.bottomsheet.actions

import android.app.Activity
import com.vk.core.ui.bottomsheet.MenuBottomSheetAction
import com.vk.dratavan.VideoActionChecks
import com.vk.dratavan.VideoDialogs
import com.vk.dratavan.VideoHelper
import com.vk.dratavan.VideoStringIds
import com.vk.dratavan.bottomsheet.VideoBottomSheetCallback
import com.vk.dratavan.bottomsheet.VideoBottomSheetOptions
import com.vk.dratavan.bottomsheet.VideoBottomSheetParams
import com.vk.dratavan.bottomsheet.VideoBottomSheetSideEffectOptions
import icons.IconIds
import ids.ColorIds

/**
 * The base constructor gets the enum ordinal, so reordering VideoBottomSheetOptions changes the id
 * this action is given.
 */
object RemoveFromPlaylistAction : VideoBottomSheetAction(VideoBottomSheetOptions.REMOVE_FROM_PLAYLIST.ordinal) {

    override fun createItem(params: VideoBottomSheetParams): MenuBottomSheetAction? {
        // All five checks must pass; if any one fails, null is returned and the entry is hidden.
        if (!params.video.canEdit ||
            !params.isUserAlbum ||
            !VideoActionChecks.isNotLocallyPlayable(params) ||
            !VideoActionChecks.isUnrestrictedAndAllowed(params) ||
            !VideoActionChecks.isPlayableInline(params)
        ) {
            return null
        }
        return MenuBottomSheetAction(
            key = optionId,
            icon = IconIds.removeFromPlaylist,
            title = VideoStringIds.removeFromPlaylist,
            resId = optionId,
            iconColor = ColorIds.actionIconColor,
        )
    }

    override fun performAction(
        activity: Activity,
        params: VideoBottomSheetParams,
        sideEffectsHandler: VideoBottomSheetCallback?
    ) {
        VideoDialogs.createConfirmDialog(
            activity,
            VideoStringIds.removeFromPlaylistConfirmTitle,
            VideoStringIds.removeFromPlaylistConfirmText,
            params.stateCallback
        ) {
            // With a null albumId, confirming does nothing: no removal request is made and no
            // callback fires. On success the reported option is REMOVE_FROM_ALBUM.
            params.albumId?.let { albumId ->
                VideoHelper.removeVideoFromAlbum(
                    context = activity,
                    ownerId = params.video.ownerId,
                    video = params.video,
                    statCaller = params.targetId,
                    albumId = albumId,
                    onSuccess = { sideEffectsHandler?.onSuccess(
                        VideoBottomSheetSideEffectOptions.REMOVE_FROM_ALBUM, params.video
                    ) }
                )
            }
        }
    }
}
