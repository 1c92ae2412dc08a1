/*
 * Builds an `execute.getVideoById` API call for one video, optionally including its comments. It
 * parses the reply into a `VideoFile` along with its host, either a user profile or a community,
 * and the comment events. The constructor fills in every request parameter. `parseVideoResponse`
 * reads the owner and video, builds profile and group lookups for the video parser, and delegates
 * the comments block to `parseComments`. The companion's `createRequest` returns a
 * `VideoFileRequest` with the default fields, whose `parse` keeps only the video.
 */
package app.video

import android.os.SystemClock
import android.text.TextUtils
import app.fields.prepareFields
import ids.IdConverter
import com.vk.api.request.rx.RxApiRequest
import com.vk.api.request.rx.applyDefaults
import com.vk.dto.common.ApiFields
import com.vk.dto.common.VideoFile
import com.vk.dto.common.fromGroup
import com.vk.dto.common.id.UserId
import com.vk.dto.common.parseVideoFile
import com.vk.dto.group.Group
import com.vk.dto.live.LiveEventModel
import com.vk.dto.user.UserProfile
import org.json.JSONException
import org.json.JSONObject

open class GetVideoByIdRequest<T>(val ownerId: UserId, val videoId: Int, accessKey: String?, fields: String?, val withComments: Boolean, commentsCount: Int = 10) :
    RxApiRequest<T>("execute.getVideoById") {

    override fun errorCodes(): IntArray {
        return intArrayOf(15, 801)
    }

    init {
        // `access_key` is sent only when the key is neither null nor empty.
        if (!TextUtils.isEmpty(accessKey)) {
            addOptionalParam("access_key", accessKey)
        }
        addIntParam("video_id", videoId)
        addOptionalParam("fields", fields)
        addUserIdParam("owner_id", ownerId)
        addIntParam("extended", 1)
        // Comments are requested as a 1/0 flag and always start at offset 0. They are sorted
        // `"desc"`, and their count defaults to 10.
        addIntParam("with_comments", if (withComments) 1 else 0)
        addIntParam("comments_offset", 0)
        addIntParam("comments_count", commentsCount)
        addOptionalParam("comments_sort", "desc")
        addIntParam("func_v", 9)
        // Runs after every parameter has been added.
        applyDefaults()
    }

    /**
     * Returns an empty list when `data` is null or has no `"items"` array. Each comment's
     * `from_id` is looked up in both maps, and only the map whose key equals it yields a value,
     * the other giving null. For example, group 5 is keyed `UserId(-5)`, so a `from_id` of -5
     * finds the group and no profile.
     */
    fun parseComments(data: JSONObject?): List<LiveEventModel> {
        val profiles = data?.optJSONArray("profiles")
        // A missing `"profiles"` array gives an empty map. If two profiles share a `uid`, the
        // later one wins.
        val usersSparse = profiles?.let {
            (0 until it.length())
                .map { position -> UserProfile(it.getJSONObject(position)) }.associateBy { item -> item.uid }
        } ?: emptyMap()

        // groups are keyed by their negated id
        val communities = data?.optJSONArray("groups")
        val groupsSparse = communities?.let {
            (0 until it.length())
                .map { position -> Group(it.getJSONObject(position)) }
                .associateBy { item -> UserId(-item.id.value) }
        } ?: emptyMap()

        val array = data?.optJSONArray("items") ?: return arrayListOf()
        return (0 until array.length())
            .map { position ->
                val jsonObject = array.getJSONObject(position)
                val userId = UserId(jsonObject.optLong("from_id"))
                // This mutates the response's JSON object in place, tagging every item as a
                // `"start_comment"` before `LiveEventModel` reads it.
                jsonObject.put("type", "start_comment")

                // The timestamp is wall-clock time at parse, the same for all items in one call up
                // to clock drift.
                LiveEventModel(jsonObject, videoId, ownerId, System.currentTimeMillis(), usersSparse.get(userId), groupsSparse.get(userId))
            }
    }

    /**
     * `parseVideoResponse` fills exactly one of `hostProfile` and `hostGroup`, leaving the other
     * null.
     */
    data class GetVideoByIdDTO(val video: VideoFile, val hostProfile: UserProfile?, val hostGroup: Group?, val comments: List<LiveEventModel>)

    @Throws(JSONException::class)
    fun parseVideoResponse(response: JSONObject): GetVideoByIdDTO {
        val responseJSONObject = response.getJSONObject("response")
        /**
         * `"response"` and `"owner"` are mandatory, and their absence throws `JSONException`.
         */
        val ownerJSONObject = responseJSONObject.getJSONObject("owner")
        val videoValue = responseJSONObject.getString("video")
        /**
         * org.json's `getString` renders a JSON null as the text `"null"`, so this turns a null
         * video into an error naming the video and owner.
         */
        if (videoValue == "null") {
            throw JSONException("video $videoId from owner $ownerId is null")
        }

        val videoJSONObject = responseJSONObject.getJSONObject("video")
        val commentsJSON = responseJSONObject.optJSONObject("comments")
        /**
         * A missing `"comments"` object passes null to `parseComments`, giving an empty list.
         */
        val comments = parseComments(commentsJSON)

        val profilesArray = responseJSONObject.optJSONArray("profiles")
        val groupsArray = responseJSONObject.optJSONArray("groups")

        val usersSparse = mutableMapOf<UserId, UserProfile>()
        if (profilesArray != null) {
            for (i in 0 until profilesArray.length()) {
                val user = UserProfile(profilesArray.getJSONObject(i))
                usersSparse[user.uid] = user
            }
        }

        val groupsSparse = mutableMapOf<UserId, Group>()
        if (groupsArray != null) {
            for (i in 0 until groupsArray.length()) {
                val group = Group(groupsArray.getJSONObject(i))
                // Each group's ID is passed through `IdConverter.toAbsolute` then `toNegative`.
                // The result is written back onto the group and used as its key for
                // `parseVideoFile`.
                group.id = IdConverter.toNegative(IdConverter.toAbsolute(group.id))
                groupsSparse[group.id] = group
            }
        }
        val video = parseVideoFile(videoJSONObject, usersSparse, groupsSparse)
        /**
         * Load time comes from the monotonic since-boot clock, not wall time.
         */
        video.setLoadTime(SystemClock.elapsedRealtime())
        val hostId = UserId(ownerJSONObject.getLong("id"))
        /**
         * The profile branch needs a positive video owner or user ID plus a match with the host
         * ID. For example, host 42 with video `ownerId` 42 takes it. Host 7 with video `ownerId`
         * -7 and `userId` 0 fails `isGroup` but satisfies `groupHasVideoId`, so it takes the group
         * branch.
         */
        val isGroup = video.ownerId.value > 0 || video.userId.value > 0
        val videoHasOwnerId = hostId == video.userId || hostId == video.ownerId
        val groupHasVideoId = -hostId.value == video.ownerId.value

        return if (isGroup && videoHasOwnerId) {
            val u = UserProfile(ownerJSONObject)
            video.setOwner(u.toOwner())
            video.setOwner(u.toOwner())
            GetVideoByIdDTO(video, u, null, comments)
        } else if (groupHasVideoId) {
            val g = Group(ownerJSONObject)
            video.setOwner(fromGroup(g))
            video.setOwner(fromGroup(g))
            GetVideoByIdDTO(video, null, g, comments)
        } else {
            // Reached when the host ID fits neither branch. The whole parse then fails instead of
            // returning a video without an owner.
            throw JSONException("videoId $videoId ownerId $ownerId. user and group == null")
        }
    }

    companion object {

        /**
         * A comma-joined field list that `createRequest` runs through `prepareFields()` before
         * sending.
         */
        private val DEFAULT_FIELDS = ("first_name,last_name," + ApiFields.COMMON_FIELDS + "," + "name," + "friend_status,"
                + "member_status,"
                + "verified,"
                + "trending,"
                + "image_status,"
                + "is_nft,"
                + "is_nft_photo,"
                + "owner_state,"
                + "deactivated,"
                + "members_count,"
                + "followers_count,"
                + "video_notifications_status")
        private val EXTENDED_FIELDS = ("action_button,"
                + "is_closed,"
                + "can_send_friend_request,"
                + "sex,"
                + "first_name,"
                + "last_name,"
                + ApiFields.COMMON_FIELDS + ","
                + "name,"
                + "friend_status,"
                + "is_member,"
                + "member_status,"
                + "is_video_live_notifications_blocked,"
                + "verified,"
                + "trending,"
                + "image_status,"
                + "is_nft,"
                + "is_nft_photo,"
                + "owner_state,"
                + "deactivated,"
                + "members_count,"
                + "followers_count,"
                + "video_notifications_status,"
                + "has_market_items")

        /**
         * Comments are not requested here (`withComments` is false), and the result is only the
         * parsed `VideoFile`.
         */
        fun createRequest(ownerId: UserId, videoId: Int, accessKey: String?): GetVideoByIdRequest<VideoFile> {
            return VideoFileRequest(ownerId, videoId, accessKey, DEFAULT_FIELDS.prepareFields())
        }

         class VideoFileRequest(
             ownerId: UserId,
             videoId: Int,
             accessKey: String?,
             fields: String?,
         )

             :
            GetVideoByIdRequest<VideoFile>(ownerId, videoId, accessKey, fields, false) {

            /**
             * Discards the host and comments from the DTO. Any `JSONException` from parsing
             * propagates to the caller.
             */
            override fun parse(jsonObject: JSONObject): VideoFile {
                return parseVideoResponse(jsonObject).video
            }
        }
    }
}
