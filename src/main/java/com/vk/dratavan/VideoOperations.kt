package com.vk.dratavan

import android.app.Activity
import app.fave.api.FaveVideoApiFactory
import app.live.CommentRepository
import app.requests.ApiRequestBuilder
import app.requests.RequestFactory
import apicall.toObservable
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.bridges.VideoBridgeHolder2
import com.vk.core.util.ToastUtils
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.vk.log.L
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import video.api.VideoApiFactory

/**
 * What the video screens do to a video on the server: faves, the user's videos and albums; and
 * opening a video. Answers come on the main thread; a failed request shows the network error.
 */
object VideoOperations {

    /**
     * Adds the video to the user's videos (video.add); [callback] gets a copy marked as added and
     * the id of the user's copy. The screen's [section] is sent as the ref when there is no [ref].
     */
    fun addVideo(activity: Activity, video: VideoFile, section: String?, ref: String?, callback: (VideoFile, Int) -> Unit): Disposable =
        CommentRepository.getInstance().addVideo(video.videoId, video.ownerId, ref ?: section)
            .subscribe({ id -> callback(video.copy().apply { added = true }, id) }, ::onError)

    /** Puts the video in faves or takes it out (fave.addVideo/removeVideo); the flag follows once the server agrees. */
    fun setFave(video: VideoFile, fave: Boolean, ref: String?, source: String?): Disposable {
        val api = FaveVideoApiFactory.createFaveVideoApi()
        val spec = if (fave) {
            api.faveAddVideo(video.ownerId, video.videoId, video.accessKey, ref, source)
        } else {
            api.faveRemoveVideo(video.ownerId, video.videoId, ref, source)
        }
        return Completable.fromObservable(RequestFactory.toRxRequest(spec).toUiObservableOn())
            .subscribe({ video.isFavorite = fave }, ::onError)
    }

    /** The albums of [ownerId] (video.getAlbums), without the system ones. */
    fun loadAlbums(ownerId: UserId): Observable<List<VideoVideoAlbumFullDto>> =
        VideoApiFactory.create().videoGetAlbumsExtended(ownerId = ownerId, needSystem = false).toObservable()
            .map { it.items }
            .observeOn(AndroidSchedulers.mainThread())

    /** Puts the video in the album [albumId] of [targetId] (video.addToAlbum). */
    fun addToAlbum(video: VideoFile, targetId: UserId, albumId: Int, onDone: () -> Unit): Disposable {
        val spec = ApiRequestBuilder<Int>(method = "video.addToAlbum") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<Int>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, Int::class.javaObjectType).type,
            ).response
        }.apply {
            putUserId(name = "target_id", value = targetId)
            putInt(name = "album_id", value = albumId)
            putUserId(name = "owner_id", value = video.ownerId)
            putInt(name = "video_id", value = video.videoId)
        }
        return RequestFactory.toRxRequest(spec).toUiObservableOn().subscribe({ onDone() }, ::onError)
    }

    /** Opens the video's player. */
    fun open(activity: Activity, video: VideoFile) {
        VideoBridgeHolder2.instance.videoOpener.openVideo(activity, video)
    }

    private fun onError(e: Throwable) {
        L.error(e)
        ToastUtils.show(StringResources.networkError)
    }
}
