/*
 * Extension predicates that decide what a VideoBottomSheetParams permits for its video, combining
 * the video's own flags with answers from the clip, session and video-actions bridges. Several
 * build on each other, such as isNotDownloadable, which is built from isDownloadAllowed and
 * isCopyAllowed.
 */
package com.vk.dratavan

import com.vk.bridges.ClipVideoBridgeHolder
import com.vk.bridges.SessionBridgeHolder
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.dto.common.VideoCanDownload
import com.vk.dratavan.bottomsheet.VideoBottomSheetParams

fun VideoBottomSheetParams.canPlayInline(): Boolean {
	// Tracked but unsaved videos fail first; then isUserAlbumFlag must be set and targetId.value
	// must not be negative.
	if (video.isTracked && !video.isSaved) return false
	if (!isUserAlbumFlag) return false
	return !isTimeNegative()
}

fun VideoBottomSheetParams.canShareVideo(): Boolean {
	// Requires a clip, through isDownloadAllowed, that does not belong to the current user.
	return !isBlockedVideo() && isDownloadAllowed() && isTopClip() && !isRestrictedByFlag()
}

fun VideoBottomSheetParams.isDownloadAllowed(): Boolean {
	return ClipVideoBridgeHolder.instance.isClip(video)
}

fun VideoBottomSheetParams.canEditVideo(): Boolean {
	return isClipsScreen() && video.canEdit()
}

fun VideoBottomSheetParams.isCopyAllowed(): Boolean {
	return ClipVideoBridgeHolder.instance.isClipCompatible(video)
}

fun VideoBottomSheetParams.isTimeNegative(): Boolean {
	return targetId.value < 0
}

fun VideoBottomSheetParams.isBlockedVideo(): Boolean {
	return SessionBridgeHolder.instance.isCurrentUser(video.ownerId)
}

fun VideoBottomSheetParams.isDownloadOnlyFile(): Boolean {
	return !ClipVideoBridgeHolder.instance.isClip(video) && video.canDownload == VideoCanDownload.FILE
}

fun VideoBottomSheetParams.isNotDownloadable(): Boolean {
	return !isDownloadAllowed() && !isCopyAllowed()
}

fun VideoBottomSheetParams.isRestrictionFree(): Boolean {
	// A video with no restriction counts as playable.
	return VideoActionsBridgeHolder.instance.canWatchRestricted(video) || (video.restriction?.isPlayable() ?: true)
}


fun VideoBottomSheetParams.isAllowedForPlayer(): Boolean {
	return isRestrictionFree() && !VideoActionsBridgeHolder.instance.playbackChecker().isPlaybackBlocked(video)
}

fun VideoBottomSheetParams.canShowMenuItem(): Boolean {
	// Every check must pass; a null ref or the ref "im" hides the item.
	return !isBlockedVideo()
			&& !isDownloadAllowed()
			&& !isCopyAllowed()
			&& !canEditVideo()
			&& ref != null
			&& ref != "im"
			&& !video.isFavorite
			&& !video.isSaved
			&& !isRestrictedByFlag()
			&& !VideoActionsBridgeHolder.instance.saveChecker().isSaveBlocked(video)
}

private fun VideoBottomSheetParams.isRestrictedByFlag(): Boolean {
	// True only for clips marked restricted.
	return video.let { ClipVideoBridgeHolder.instance.isClip(it) && it.isRestricted }
}
