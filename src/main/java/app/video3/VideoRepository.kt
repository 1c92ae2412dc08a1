/*
 * Wraps two likes API calls on videos as observables, each built from the given owner, item id and
 * optional access key.
 */
package app.video3

import app.api.request.ApiRequestFactory
import app.likes.new
import com.vk.api.base.ApiRequest
import com.vk.api.base.ApiCallAdapter
import com.vk.dto.common.id.UserId

class VideoRepository {
    /**
     * Builds a likes-add request with type "video", wraps it through ApiRequestFactory and
     * ApiCallAdapter, and returns an observable.
     */
    fun fetchVideo(ownerId: Long, id: Int, accessKey: String?) =
        ApiRequest
            .toObservable(ApiCallAdapter.adapt(ApiRequestFactory.wrapRequest(
                new()
                    .likesAdd(
                        type = "video",
                        itemId = id,
                        ownerId = UserId(ownerId),
                        accessKey = accessKey
                    )
            )))

    /**
     * Same chain as fetchVideo, but builds a likes-delete request.
     */
    fun fetchVideoInfo(ownerId: Long, id: Int, accessKey: String?) =
        ApiRequest
            .toObservable(ApiCallAdapter.adapt(ApiRequestFactory.wrapRequest(
                new()
                    .likesDelete(
                        type = "video",
                        itemId = id,
                        ownerId = UserId(ownerId),
                        accessKey = accessKey,
                    )
            )))
}
