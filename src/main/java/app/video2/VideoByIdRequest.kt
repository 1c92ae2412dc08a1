/*
 * Builds an execute.getVideoById call and turns the response into a VideoFile with its owner and,
 * if requested, comments. The init block sets all parameters once. parseResponse builds the video,
 * applies a start position, then picks a user or group owner by comparing ids. parseComments
 * matches each comment to its author from the bundled profiles or groups. create returns a
 * subclass with comments off whose parse keeps only the video.
 */
package app.video2

import android.os.SystemClock
import android.text.TextUtils
import app.vk.scope.MessageScopeUtils
import com.vk.api.base.ApiRequest
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.live.LiveEventModel
import com.vk.dto.user.UserProfile
import data.model.OwnerConverter
import data.model.VideoFileFactory
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads a video by its id together with its owner and, optionally, its latest comments.
 */
open class VideoByIdRequest<T>(private val ownerId: UserId,
                               private val videoId: Int, accessKey: String?, fields: String?,
                               private val startTime: Long,
                               private val withComments: Boolean) : ApiRequest<T>("execute.getVideoById") {

    override fun getAllowedErrorCodes(): IntArray {
        return intArrayOf(15, 801)
    }

    init {
        // TextUtils.isEmpty is true for null as well as for "", so the key is sent only when it
        // has text.
        if (!TextUtils.isEmpty(accessKey)) addParam("access_key", accessKey)
        addParam("video_id", videoId)
        addParam("fields", fields)
        addParam("owner_id", ownerId)
        addParam("extended", 1)
        addParam("with_comments", if (withComments) 1 else 0)
        // Comments always come as the first 10, sorted descending.
        addParam("comments_offset", 0)
        addParam("comments_count", 10)
        addParam("comments_sort", "desc")
        addParam("func_v", 8)
        com.vk.api.base.ApiRequestDefaults.applyTo(this)
    }

    @Throws(JSONException::class)
    fun parseResponse(json: JSONObject): GetVideoByIdDTO {
        val response = json.getJSONObject("response")
        val ownersJson = response.getJSONObject("owner")
        // getString turns a JSON null into the text "null", so a null video is caught here.
        // Otherwise getJSONObject would fail with a less specific message.
        if (response.getString("video") == "null") {
            throw JSONException("video " + videoId + " from owner " + ownerId + " is null")
        }

        val videoJson = response.getJSONObject("video")
        val comments = parseComments(response.optJSONObject("comments"))
        val videoFile = VideoFileFactory.fromJson(videoJson)
        val start = startTime
        // startTime is in milliseconds and duration in seconds. Example: duration 120 gives a
        // limit of 120000, so 30000 is applied while 0 or 150000 leave the parsed position
        // unchanged.
        if (start > 0 && start < videoFile.duration * 1000) videoFile.startPosition = start

        videoFile.setLoadedAt(SystemClock.elapsedRealtime())
        val ownerId = UserId(ownersJson.getLong("id"))
        // The user branch needs a positive video owner or user id and an owner id equal to one of
        // them. Example: owner id 42 with video ownerId 42 picks the user branch.
        val isUserVideo = videoFile.ownerId.value > 0 || videoFile.userId.value > 0
        val isUser = ownerId == videoFile.userId || ownerId == videoFile.ownerId
        // Group owners are stored with a negative id
        val isGroupVideo = -ownerId.value == videoFile.ownerId.value

        // The user test runs first. If neither test matches, parsing fails instead of returning a
        // video without an owner.
        return if (isUserVideo && isUser) {
            val user = UserProfile(ownersJson)
            videoFile.setOwner(user.toOwner())
            videoFile.setOwner(user.toOwner())
            GetVideoByIdDTO(videoFile, user, null, comments)
        } else if (isGroupVideo) {
            val group = Group(ownersJson)
            videoFile.setOwner(OwnerConverter.groupToOwner(group))
            videoFile.setOwner(OwnerConverter.groupToOwner(group))
            GetVideoByIdDTO(videoFile, null, group, comments)
        } else {
            throw JSONException("videoId " + videoId + " ownerId " + this.ownerId + ". user and group == null")
        }
    }

    @Throws(JSONException::class)
    fun parseComments(json: JSONObject?): List<LiveEventModel> {
        // Missing sections give empty maps and missing items give an empty list. Groups are keyed
        // by their negated id so that a negative from_id finds its group.
        val profiles = json?.optJSONArray("profiles")?.let { array ->
            (0 until array.length()).map { UserProfile(array.getJSONObject(it)) } }?.associateBy { it.uid } ?: emptyMap()
        val groups = json?.optJSONArray("groups")?.let { array ->
            (0 until array.length()).map { Group(array.getJSONObject(it)) } }?.map { Pair(UserId(-it.id.value), it) }?.toMap() ?: emptyMap()
        return json?.optJSONArray("items")?.let { items ->
            (0 until items.length()).map { items.getJSONObject(it) }
                .map { json ->
                    val fromId = UserId(json.optLong("from_id"))
                    // The item JSON itself is changed to carry the type before LiveEventModel
                    // reads it. Every event is stamped with the current wall-clock time.
                    json.put("type", "start_comment")
                    LiveEventModel(json, videoId, ownerId, System.currentTimeMillis(),
                        profiles[fromId], groups[fromId])
                }
        } ?: emptyList()
    }

    companion object {

        /**
         * With the default startTime of 0, no start position is set, because parseResponse only
         * applies values above 0.
         */
        fun create(id: UserId, videoId: Int, accessKey: String?, startTime: Long = 0): VideoByIdRequest<VideoFile> {
            val fields = MessageScopeUtils.appendContactScope("first_name,last_name,photo_50,photo_100,photo_200," +
                    "name,friend_status,member_status,verified,trending,image_status,is_nft,is_nft_photo")

            return object : VideoByIdRequest<VideoFile>(id, videoId, accessKey, fields, startTime, false) {
                public override fun parse(json: JSONObject): VideoFile {
                    return parseResponse(json).video
                }
            }
        }
    }

    /**
     * hostProfile and hostGroup are exclusive: parseResponse fills exactly one of them.
     */
    data class GetVideoByIdDTO(val video: VideoFile,
                               val hostProfile: UserProfile?,
                               val hostGroup: Group?,
                               val comments: List<LiveEventModel>)
}
