package app.live

import app.requests.ApiRequestBuilder
import app.requests.RequestFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dto.video.VideoOwner
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import io.reactivex.rxjava3.core.Observable

/**
 * The API side of a live stream's screens: the owners whose lives are recommended next to a
 * stream (video.getOwnerLives) and when the recommendations were opened and last viewed.
 */
class CommentRepository private constructor() {

    private var recommendationsOpenedAt = 0L
    private var viewTime = 0L

    fun onRecommendationsOpened() {
        recommendationsOpenedAt = System.currentTimeMillis()
    }

    fun saveViewTime(time: Long) {
        viewTime = time
    }

    /**
     * The lives recommended next to the video [videoKey] ("ownerId_videoId"), from [startFrom],
     * at most [count]; [fields] are the extra fields asked for. Lives without an id or owner are
     * skipped. The result comes on the main thread.
     */
    fun loadRecommendedOwners(videoKey: String, startFrom: String?, count: Int?, fields: String?): Observable<List<VideoOwner>> {
        val spec = ApiRequestBuilder<OwnerLivesResponse>(method = "video.getOwnerLives") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<OwnerLivesResponse>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, OwnerLivesResponse::class.java).type,
            ).response
        }.apply {
            putString(name = "video", value = videoKey)
            startFrom?.let { putString(name = "start_from", value = it) }
            count?.let { putInt(name = "count", value = it, min = 0) }
            fields?.let { putString(name = "fields", value = it) }
        }
        return RequestFactory.toRxRequest(spec).toUiObservableOn().map { response ->
            response.items.orEmpty().mapNotNull { live ->
                val id = live.id ?: return@mapNotNull null
                val ownerId = live.ownerId ?: return@mapNotNull null
                VideoOwner(ownerId, id, live.title)
            }
        }
    }

    private class OwnerLivesResponse(
        @SerializedName("items")
        val items: List<VideoVideoFullDto>?,
    )

    companion object {
        private val instance = CommentRepository()

        @JvmStatic
        fun getInstance(): CommentRepository = instance
    }
}
