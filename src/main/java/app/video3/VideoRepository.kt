package app.video3

import app.api.request.ApiRequestFactory
import app.likes.LikesApiFactory
import com.vk.api.base.ApiRequest
import com.vk.api.base.ApiResultMapper
import com.vk.dto.common.id.UserId

class VideoRepository {
    fun fetchVideo(ownerId: Long, id: Int, accessKey: String?) =
        ApiRequest
            .toObservable(ApiResultMapper.map(ApiRequestFactory.wrapRequest(
                LikesApiFactory.create()
                    .add(
                        type = "video",
                        itemId = id,
                        ownerId = UserId(ownerId),
                        accessKey = accessKey
                    )
            )))

    fun fetchVideoInfo(ownerId: Long, id: Int, accessKey: String?) =
        ApiRequest
            .toObservable(ApiResultMapper.map(ApiRequestFactory.wrapRequest(
                LikesApiFactory.create()
                    .delete(
                        type = "video",
                        itemId = id,
                        ownerId = UserId(ownerId),
                        accessKey = accessKey,
                    )
            )))
}
