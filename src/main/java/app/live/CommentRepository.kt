package app.live

import app.requests.ApiRequestBuilder
import app.requests.RequestFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserProfile
import com.vk.dto.video.VideoOwner
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import io.reactivex.rxjava3.core.Observable
import app.owners.OwnerLookup

/**
 * The API side of a live stream's screens: the owners whose lives are recommended next to a
 * stream (video.getOwnerLives) and when the recommendations were opened and last viewed; the
 * menu's friend, subscription and video calls; the pages the current user acts for.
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

    /** Recommendations count as new until they have been viewed once (saveViewTime). */
    fun hasNewRecommendations(): Boolean = viewTime == 0L

    /** A like of the video (likes.add) as the viewer's reaction. */
    fun postReaction(videoId: Int, ownerId: UserId): Observable<Boolean> =
        request("likes.add", Any::class.java) {
            putString(name = "type", value = "video")
            putUserId(name = "owner_id", value = ownerId)
            putInt(name = "item_id", value = videoId)
        }.map { true }

    /** A sticker comment (video.createComment with sticker_id). */
    fun postSticker(videoId: Int, ownerId: UserId, stickerId: Int): Observable<Boolean> =
        request("video.createComment", Int::class.javaObjectType) {
            putUserId(name = "owner_id", value = ownerId)
            putInt(name = "video_id", value = videoId)
            putInt(name = "sticker_id", value = stickerId)
        }.map { it != 0 }

    /**
     * A comment (video.createComment); the new comment's id. [fromGroup] posts it on behalf of the
     * community; a [cancelable] comment is one the caller may still drop before it completes.
     */
    fun postComment(videoId: Int, ownerId: UserId, text: String, cancelable: Boolean, fromGroup: Boolean): Observable<Int> =
        request("video.createComment", Int::class.javaObjectType) {
            putUserId(name = "owner_id", value = ownerId)
            putInt(name = "video_id", value = videoId)
            putString(name = "message", value = text)
            putBoolean(name = "from_group", value = fromGroup)
        }

    /** friends.add; true once the request is sent or the user is a friend already. */
    fun addFriend(userId: UserId): Observable<Boolean> =
        request("friends.add", Int::class.javaObjectType) { putUserId(name = "user_id", value = userId) }.map { it != 0 }

    fun removeFriend(userId: UserId): Observable<Boolean> =
        request("friends.delete", Any::class.java) { putUserId(name = "user_id", value = userId) }.map { true }

    /** A community is joined or left (groups.join/leave), a user followed or unfollowed (friends.add/delete). */
    fun setSubscribed(ownerId: UserId, subscribe: Boolean): Observable<Boolean> =
        if (ownerId.value < 0) {
            request(if (subscribe) "groups.join" else "groups.leave", Int::class.javaObjectType) {
                putString(name = "group_id", value = (-ownerId.value).toString())
            }.map { it == 1 }
        } else if (subscribe) {
            addFriend(ownerId)
        } else {
            removeFriend(ownerId)
        }

    /** video.add to the current user's videos; the id of the added video. */
    fun addVideo(videoId: Int, ownerId: UserId, ref: String?): Observable<Int> =
        request("video.add", Int::class.javaObjectType) {
            putInt(name = "video_id", value = videoId)
            putUserId(name = "owner_id", value = ownerId)
            putString(name = "ref", value = ref)
        }

    fun removeVideo(videoId: Int, ownerId: UserId): Observable<Boolean> =
        request("video.delete", Int::class.javaObjectType) {
            putInt(name = "video_id", value = videoId)
            putUserId(name = "owner_id", value = ownerId)
        }.map { it == 1 }

    /** Whether the video is among [userId]'s videos (video.get of that user for this video). */
    fun isVideoAdded(userId: UserId, videoId: Int, ownerId: UserId): Observable<Boolean> =
        request("video.get", CountResponse::class.java) {
            putUserId(name = "owner_id", value = userId)
            putString(name = "videos", value = "${ownerId.value}_$videoId")
        }.map { (it.count ?: 0) > 0 }

    /**
     * The pages the current user acts for: the user (users.get) and, as extra profiles with
     * negative ids, the communities the user administers (groups.get, filter admin).
     */
    fun loadOwners(): Observable<OwnerLookup.OwnerResult> =
        Observable.zip(
            request("users.get", Array<UserResponse>::class.java) {},
            request("groups.get", GroupIdsResponse::class.java) { putString(name = "filter", value = "admin") },
        ) { users, groups ->
            OwnerLookup.OwnerResult(
                users.map { UserProfile(UserId(it.id), listOfNotNull(it.firstName, it.lastName).joinToString(" "), null) },
                groups.items.orEmpty().map { UserProfile(UserId(-it), "", null) },
            )
        }

    private fun <T : Any> request(method: String, type: Class<T>, params: ApiRequestBuilder<T>.() -> Unit): Observable<T> {
        val spec = ApiRequestBuilder<T>(method = method) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<T>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, type).type,
            ).response
        }.apply(params)
        return RequestFactory.toRxRequest(spec).toUiObservableOn()
    }

    private class CountResponse(
        @SerializedName("count")
        val count: Int?,
    )

    private class UserResponse(
        @SerializedName("id")
        val id: Long,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
    )

    private class GroupIdsResponse(
        @SerializedName("items")
        val items: List<Long>?,
    )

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
