/*
 * Wraps two fave-video API calls into RxJava Completables. Each method builds a fresh API object
 * from the factory, adapts the call into a request, converts it to Rx and discards the response
 * body. It completes when the request succeeds and errors when the request fails.
 */
package catalog

import apicall.ApiCallAdapter
import com.vk.api.request.rx.RxRequests
import com.vk.dto.common.id.UserId
import app.fave.api.FaveVideoApiFactory
import io.reactivex.rxjava3.core.Completable

class CatalogRepository() {
    /**
     * Calls faveAddVideo, with ownerId wrapped in a UserId.
     */
    fun fetchVideos(ownerId: Long, videoId: Int): Completable {
        return RxRequests.toRxRequest(
            ApiCallAdapter.toApiRequest(
                FaveVideoApiFactory.createFaveVideoApi().faveAddVideo(
                    ownerId = UserId(ownerId),
                    videoId = videoId
                )
            )
        ).toCompletable()
    }
    /**
     * Calls faveRemoveVideo with the same arguments as fetchVideos.
     */
    fun fetchStreams(ownerId: Long, videoId: Int): Completable {
        return RxRequests.toRxRequest(
            ApiCallAdapter.toApiRequest(
                FaveVideoApiFactory.createFaveVideoApi().faveRemoveVideo(
                    ownerId = UserId(ownerId),
                    videoId = videoId
                )
            )
        ).toCompletable()
    }

}
