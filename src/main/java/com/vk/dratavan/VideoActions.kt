/*
 * Runs user actions on videos through API requests and bridges, and reports results through
 * callbacks, toasts, snackbars and the event bus. Requests run through applyIoDefaults or an
 * RxJava subscribe, and several methods hand the Disposable back to the caller to dispose. Success
 * paths post VideoUpdatedEvent, VideoSavedEvent, VideoAddedEvent or VideoRemovedEvent so that
 * listeners elsewhere can refresh. The only shared state is the pending-key set, which
 * saveVideoToFavorites fills before its request and empties through clearPending.
 */
package com.vk.dratavan

import android.content.Context
import android.os.SystemClock
import android.util.Size
import apimethods.wrap
import com.vk.api.base.ApiErrors
import com.vk.bridges.SessionBridgeHolder
import com.vk.bridges.VideoActionsBridgeHolder
import com.vk.bridges.VideoPlayerBridgeHolder
import com.vk.bridges.VideoShareBridgeHolder
import com.vk.core.extensions.applyIoDefaults
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.media.player.PlayerCaches
import events.EventBus
import events.VideoAddedEvent
import events.VideoRemovedEvent
import events.VideoSavedEvent
import events.VideoUpdatedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import mappers.OwnerIdMapper
import requests.VideoGetRequest
import requests.VideoRemoveFromAlbumRequest
import requests.VideoSaveRequest
import utils.AppContextHolder
import com.vk.core.util.ToastUtils
import video.api.VideoApiFactory

internal object VideoActions {

	// Keys of videos whose save request is still running, so the same video
	// isn't saved twice
	private val pendingKeys = mutableSetOf<String>()
	private val processedKeys = mutableSetOf<String>()

	@JvmStatic
	fun openVideo(
		context: Context,
		video: VideoFile,
		videoRef: String?,
		onSuccess: (() -> Unit)?,
		onError: (() -> Unit)?
	) {
		// The success lambda posts an added event when the video is marked favorite after the
		// action and a removed event otherwise, then calls onSuccess; the error lambda only
		// forwards to onError.
		VideoShareBridgeHolder.videoShare.performAction(video, context, videoRef, video.trackCode, {
			if (video.isFavorite) {
				EventBus.post(VideoAddedEvent(video))
			} else {
				EventBus.post(VideoRemovedEvent(video))
			}
			onSuccess?.invoke()
		}, {
			onError?.invoke()
		})
	}

	@JvmStatic
	fun openVideoPlayer(context: Context, video: VideoFile, autoPlay: Boolean = false) {
		VideoPlayerBridgeHolder.instance.openVideo(context, video, autoPlay)
	}

	@JvmStatic
	fun trackVideoView(video: VideoFile, time: Int, forceNotifyUpdate: Boolean): Disposable {
		// Only tracked videos send a view request; on completion postVideoViewEvent may post an
		// update, and failures are only logged through ApiErrors.log.
		return if (video.isTracked) {
			VideoApiFactory.create()
				.viewVideo(
					videoId = video.videoId,
					ownerId = video.ownerId,
					title = video.title,
					albumId = video.albumId,
					viewingDuration = time
				)
				.wrap()
				.toCompletable()
				.q(AndroidSchedulers.mainThread())
				.subscribe({ postVideoViewEvent(forceNotifyUpdate, video, time) }, { ApiErrors.log(it) })
		} else {
			Disposable.h()
		}
	}

	@JvmStatic
	fun fetchVideo(
		context: Context,
		ownerId: UserId,
		videoId: Int,
		accessKey: String,
		forceRefresh: Boolean = false,
		onSuccess: (VideoFile?) -> Unit
	): ContextErrorCallback<VideoFile> {
		val request = VideoGetRequest.create(
			ownerId = ownerId,
			videoId = videoId,
			accessKey = accessKey
		)
		// With forceRefresh the request skips the cache, so a fresh copy is fetched.
		if (forceRefresh) {
			request.setNoCache(true)
			request.forceRefresh()
		}
		return request
			.toObservable()
			.applyIoDefaults(context, 500L)
			.subscribeWith(object : ContextErrorCallback<VideoFile>(context) {
				override fun onResult(file: VideoFile) {
					// Branches are checked in order and the first match wins; onSuccess runs only
					// in the warning and else branches, so for private-empty, unavailable or
					// removed videos the caller sees a toast but gets no callback. Example: a
					// private, empty video the bridge can't watch shows message 4, even if it also
					// has a warning.
					when {
						file.isPrivate && file.isEmpty() && !VideoActionsBridgeHolder.instance.canWatchRestricted(file) -> {
							ToastUtils.show(VideoErrorMessages.message(4, false))
						}
						file.hasWarning && !file.isEmpty() -> {
							ToastUtils.show(VideoErrorMessages.message(9, false))
							onSuccess(file)
						}
						// Music videos skip this branch and fall through to the removed check or
						// onSuccess.
						file.isUnavailable && file !is MusicVideoFile && !VideoActionsBridgeHolder.instance.canWatchRestricted(file) -> {
							ToastUtils.show(VideoErrorMessages.message(6, false))
						}
						file.isRemoved() -> {
							ToastUtils.show(VideoErrorMessages.message(7, false))
						}
						else -> {
							onSuccess(file)
						}
					}
				}

				// The base callback handles the error first, then onSuccess receives null, so
				// callers must accept null.
				override fun onError(e: Throwable) {
					super.onError(e)
					onSuccess(null)
				}
			})
	}

	/**
	 * Removes [video] from user's albums
	 *
	 * @param[context] Context
	 * @param[ownerId] Owner to remove video from
	 * @param[video] Video file
	 * @param[showSnackBar] Whether snackbar with information is shown after removal. True is used as default
	 * @param[onSuccess] Action performed upon success
	 * @param[onError] Action performed upon error
	 *
	 * @return [Disposable] of the request
	 */
	fun removeVideoFromAlbum(
		context: Context,
		ownerId: UserId,
		video: VideoFile,
		showSnackBar: Boolean = true,
		onSuccess: (() -> Unit)? = null,
		onError: ((Throwable) -> Unit)? = null
	): Disposable {
		// ownerId is the album owner, mapped to targetId, while video.ownerId and videoId identify
		// the video itself.
		return VideoApiFactory.create()
			.removeVideo(ownerId = video.ownerId, videoId = video.videoId, targetId = OwnerIdMapper.map(ownerId))
			.wrap()
			.toObservable()
			.applyIoDefaults(context)
			.subscribe({
				onSuccess?.invoke()
				if (showSnackBar) showAddedSnackbar(context, false)
			}, {
				onError?.invoke(it)
				reportError(it, AppContextHolder.context)
				if (showSnackBar) showRemovedSnackbar(context, false)
			})
	}

	/**
	 * Adds [video] to user's album
	 *
	 * @param[context] Context
	 * @param[ownerId] Owner to add video to
	 * @param[video] Video file
	 * @param[showSnackBar] Whether snackbar with information is shown after addition. True is used as default
	 * @param[onSuccess] Action performed upon success
	 * @param[onError] Action performed upon error
	 *
	 * @return [Disposable] of the request
	 */
	fun addVideoToAlbum(
		context: Context,
		ownerId: UserId,
		video: VideoFile,
		showSnackBar: Boolean = true,
		onSuccess: (() -> Unit)? = null,
		onError: ((Throwable) -> Unit)? = null
	): Disposable {
		// As in removal, the mapped ownerId is the target, and video.ownerId and videoId pick the
		// video.
		return VideoApiFactory.create().addVideo(
			ownerId = video.ownerId,
			videoId = video.videoId,
			targetId = OwnerIdMapper.map(ownerId)
		)
			.wrap()
			.toObservable()
			.applyIoDefaults(context)
			.subscribe({
				onSuccess?.invoke()
				if (showSnackBar) showAddedSnackbar(context, true)
			}, {
				onError?.invoke(it)
				reportError(it, AppContextHolder.context)
				if (showSnackBar) showRemovedSnackbar(context, true)
			})
	}

	/**
	 * isSuccess picks the text: true shows the added string, false the add-error string; the icon
	 * is 28dp square and tinted N2.
	 */
	private fun showAddedSnackbar(context: Context, isSuccess: Boolean) {
		val text = if (isSuccess) {
			R.string.video_album_added
		} else {
			R.string.video_album_add_error
		}
		VkSnackbar.Builder(context)
			.setIcon(VideoDrawables.iconAdded)
			.setIconTint(ThemeUtils.resolveColor(VKColor.N2))
			.setIconSize(Size(Screen.dp(28), Screen.dp(28)))
			.setText(text)
			.show()
	}

	private fun showRemovedSnackbar(
		context: Context,
		isSuccess: Boolean
	) {
		val text = if (isSuccess) {
			R.string.video_removed_from_album
		} else {
			R.string.video_album_remove_error
		}
		VkSnackbar.Builder(context)
			.setIcon(VideoDrawables.iconRemoved)
			.setIconTint(ThemeUtils.resolveColor(VKColor.N1))
			.setIconSize(Size(Screen.dp(28), Screen.dp(28)))
			.setText(text)
			.show()
	}

	/**
	 * A null throwable is ignored; any other is shown through ApiErrors against the given context.
	 */
	private fun reportError(e: Throwable?, context: Context) {
		if (e == null) return
		ApiErrors.showError(context, e)
	}

	fun moveVideoToAlbum(
		context: Context,
		ownerId: UserId,
		video: VideoFile,
		targetId: UserId,
		targetAlbumId: Int,
		onRemoveVideoFromAlbum: (() -> Unit)?
	) {
		// Only positive album ids send a request; zero or a negative id does nothing, and
		// onRemoveVideoFromAlbum is never called.
		if (targetAlbumId > 0) {
			VideoRemoveFromAlbumRequest(
				ownerId = ownerId,
				videoId = video.videoId,
				targetId = targetId,
				albumId = targetAlbumId
			)
				.toObservable()
				.applyIoDefaults(context)
				.subscribe({ onRemoveVideoFromAlbum?.invoke() }) {
					reportError(it, AppContextHolder.context)
				}
		}
	}

	/**
	 * Posts a copy stamped with elapsedRealtime instead of the passed object, then clears
	 * PlayerCaches and shows a toast with the title.
	 */
	private fun saveVideoAndNotify(video: VideoFile, context: Context) {
		val updatedVideo = video.createCopy()
		updatedVideo.setUpdatedAt(SystemClock.elapsedRealtime())
		EventBus.post(VideoUpdatedEvent(updatedVideo))
		EventBus.post(VideoSavedEvent(updatedVideo))
		PlayerCaches.clear()
		ToastUtils.showText(context.getString(R.string.video_saved_text, video.title))
	}

	private fun clearPending(video: VideoFile) {
		pendingKeys.remove(video.uniqueKey())
	}

	@JvmStatic
	fun saveVideoToFavorites(
		context: Context,
		video: VideoFile,
		ref: String?,
		descMessage: String?,
		onComplete: ((VideoFile, Throwable?) -> Unit)?
	): Disposable {
		// Videos already saved and the current user's own videos are not saved again.
		if (video.isSaved || SessionBridgeHolder.instance.isCurrentUser(video.ownerId)) {
			return Disposable.h()
		}
		// A second call for a key still in pendingKeys returns without a request; the key is added
		// before the request starts.
		if (pendingKeys.contains(video.uniqueKey())) {
			return Disposable.h()
		}
		pendingKeys.add(video.uniqueKey())
		return VideoSaveRequest(
			ownerId = video.ownerId,
			videoId = video.videoId,
			ref = ref,
			text = descMessage
		).setTrackCode(video.trackCode)
			.toObservable()
			.map { it.nullOrNonZero() }
			.D {
				// Removes the key so that a later call may save this video again.
				clearPending(video)
			}
			.subscribe({
				// isSaved is set on the passed video before onComplete, so the callback sees the
				// saved state; onComplete gets null as its error.
				video.isSaved = true
				onComplete?.invoke(video, null)
				saveVideoAndNotify(video, context)
			}, {
				// On failure onComplete receives the throwable and isSaved stays unchanged.
				reportError(it, context)
				onComplete?.invoke(video, it)
			})
	}

	/**
	 * Example: null or 5 gives true, 0 gives false.
	 */
	private fun Int?.nullOrNonZero(): Boolean = this == null || this != 0

	private fun postVideoViewEvent(
		forceNotifyUpdate: Boolean,
		video: VideoFile,
		time: Int
	) {
		// Without forceNotifyUpdate nothing is posted; with it, a copy carries watchTime = time,
		// so time 30 gives watchTime 30.
		if (forceNotifyUpdate) {
			val videoUpdate = video.createCopy()
			videoUpdate.setUpdatedAt(SystemClock.elapsedRealtime())
			videoUpdate.watchTime = time
			EventBus.post(VideoUpdatedEvent(videoUpdate))
		}
	}

}
