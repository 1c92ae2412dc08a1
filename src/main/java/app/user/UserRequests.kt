/*
 * Sends fave requests that add or remove a video for a user id, passes each through the wrapper
 * and call adapter, and exposes it as a Completable that carries only completion or error.
 */
package app.user

import app.api.request.ApiRequestFactory
import com.vk.api.base.ApiCallAdapter
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Completable

class UserRequests {

    /**
     * Adds the video to faves; whatever the response holds is dropped by ignoreElements.
     */
    fun fetchUserList(userId: Long, videoId: Int): Completable {
        return fave.FaveApiFactory.create()
            .faveAddVideo(UserId(userId), videoId)
            .let { ApiRequestFactory.wrapRequest(it) }
            .let { ApiCallAdapter.adapt(it) }
            .toObservable()
            .ignoreElements()
    }

    /**
     * Removes the video from faves, with the same wrapping as fetchUserList.
     */
    fun fetchUserAlbums(userId: Long, videoId: Int): Completable {
        return fave.FaveApiFactory.create()
            .faveRemoveVideo(UserId(userId), videoId)
            .let { ApiRequestFactory.wrapRequest(it) }
            .let { ApiCallAdapter.adapt(it) }
            .toObservable()
            .ignoreElements()
    }

}
