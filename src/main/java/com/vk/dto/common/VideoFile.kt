package com.vk.dto.common

import android.os.Parcel
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.common.live.LivePlayBackSettings
import com.vk.dto.common.restrictions.VideoRestriction
import org.json.JSONObject
import api.request2.JsonParser

/**
 * A video as the API describes it: owner and id, texts, size and duration, counters, live state
 * and what the viewer may do with it.
 */
open class VideoFile() : Serializer.StreamParcelableAdapter() {

    @JvmField var ownerId: UserId = UserId.DEFAULT
    @JvmField var videoId: Int = 0
    /** Who uploaded the video, when not the owner. */
    @JvmField var userId: UserId = UserId.DEFAULT
    @JvmField var accessKey: String? = null
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    /** A line shown under the title in place of the views count, when the API gives one. */
    @JvmField var subtitle: String? = null
    /** Seconds. */
    @JvmField var duration: Int = 0
    /** Unix seconds. */
    @JvmField var date: Int = 0
    @JvmField var views: Int = 0
    /** The count the API gives with the video ("count"), e.g. the videos of a collection. */
    @JvmField var counter: Int = 0
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
    @JvmField var type: String? = null
    @JvmField var platform: String? = null
    @JvmField var trackCode: String? = null
    @JvmField var contentType: Int = 0
    @JvmField var isProcessing: Boolean = false
    @JvmField var isConverting: Boolean = false
    @JvmField var isContentRestricted: Boolean = false
    @JvmField var restrictionMessage: String? = null
    @JvmField var is360Video: Boolean = false
    @JvmField var watchedSeconds: Int? = null
    @JvmField var watchedAt: Int? = null
    @JvmField var live: Boolean = false
    @JvmField var upcoming: Boolean = false
    @JvmField var liveStatus: String? = null
    /** Unix seconds of the planned start of a live, or -1. */
    @JvmField var liveStartTime: Long = -1L
    /** Unix seconds a live has been running since. */
    @JvmField var timestamp: Int = 0
    /** Preview frames for seeking, when the video has them. */
    @JvmField var timelineThumbs: TimelineThumbs? = null

    /** The in-stream ads of this video, if it has any. */
    @JvmField var instreamAd: InstreamAd? = null

    /** How a live may be played back, when the API gives it. */
    @JvmField var livePlayBackSettings: LivePlayBackSettings? = null

    /** Whether the viewer has liked the video. */
    @JvmField var isLiked: Boolean = false
    /** Whether the video is in the viewer's watchlist. */
    @JvmField var isFavorite: Boolean = false
    /** Whether the video is among the viewer's videos, and whether the viewer follows its owner. */
    @JvmField var added: Boolean = false
    @JvmField var subscribed: Boolean = false
    fun isSubscribed(): Boolean = subscribed
    /** Which new videos of the owner community the viewer is told of; null when not known. */
    @JvmField var notificationsStatus: com.vk.dto.video.VideoNotificationsStatus? = null
    /** Whether the video is in the viewer's available list, as the player last checked. */
    @JvmField var isInAvailable: Boolean = false
    /** The preview frames of the video, in the sizes the API gives. */
    @JvmField var image: Image? = null
    /** What the viewer may do with the video: like it, add it to faves, subscribe to its owner. */
    @JvmField var canLike: Boolean = false
    @JvmField var canAddToFaves: Boolean = false
    @JvmField var canSubscribe: Boolean = false
    @JvmField var canShare: Boolean = false
    @JvmField var canComment: Boolean = false
    @JvmField var writeOptionEnabled: Boolean = false
    @JvmField var sportBroadcast: Boolean = false
    /** Viewers of a running live. */
    @JvmField var spectators: Int = 0
    /** The video's chapters, ordered by start time. */
    @JvmField var episodes: List<VideoEpisode> = emptyList()
    /** Where the video plays from: the adaptive (DASH) url, its fallback, and the stream (HLS) url. */
    @JvmField var adaptiveUrl: String? = null
    @JvmField var adaptiveFallbackUrl: String? = null
    @JvmField var streamUrl: String? = null
    /** Every url the video plays from, by kind. */
    @JvmField var urls: VideoUrlStorage = VideoUrlStorage()
    /** The video has no sound track. */
    @JvmField var withoutAudio: Boolean = false
    /** Whether the file may keep playing in the background; false unless set. */
    @JvmField var isBackgroundPlayable: Boolean = false
    /** Where the video was opened from, as its view statistics report it. */
    @JvmField var trackContext: String? = null
    /** The story player's file urls, the preferred one first, then its fallbacks in order; null unless set. */
    @JvmField var preferredUrl: String? = null
    @JvmField var firstFallbackUrl: String? = null
    @JvmField var secondFallbackUrl: String? = null
    @JvmField var thirdFallbackUrl: String? = null
    @JvmField var fourthFallbackUrl: String? = null
    @JvmField var fifthFallbackUrl: String? = null
    @JvmField var sixthFallbackUrl: String? = null
    @JvmField var seventhFallbackUrl: String? = null
    @JvmField var eighthFallbackUrl: String? = null
    @JvmField var ninthFallbackUrl: String? = null
    /** The clip's link to its full video, as the clip player's action button opens it. */
    @JvmField var actionLink: com.vk.dto.actionlinks.ActionLink? = null
    /** Whether the watch progress of the file is not reported: hidden, off, or only while it plays. */
    @JvmField var isProgressHidden: Boolean = false
    @JvmField var progressDisabled: Boolean = false
    @JvmField var isProgressPlaybackOnly: Boolean = false

    /** The video id, under the name the player code reads it by. */
    var id: Int
        get() = videoId
        set(value) {
            videoId = value
        }

    constructor(json: JSONObject) : this() {
        ownerId = UserId(json.optLong("owner_id"))
        videoId = json.optInt("id")
        userId = UserId(json.optLong("user_id"))
        accessKey = json.optString("access_key").takeIf { it.isNotEmpty() }
        title = json.optString("title").takeIf { json.has("title") }
        description = json.optString("description").takeIf { json.has("description") }
        subtitle = json.optString("subtitle").takeIf { json.has("subtitle") }
        duration = json.optInt("duration")
        date = json.optInt("date")
        views = json.optInt("views")
        counter = json.optInt("count")
        width = json.optInt("width")
        height = json.optInt("height")
        type = json.optString("type").takeIf { json.has("type") }
        platform = json.optString("platform").takeIf { json.has("platform") }
        trackCode = json.optString("track_code").takeIf { json.has("track_code") }
        isProcessing = json.optInt("processing") == 1
        isConverting = json.optInt("converting") == 1
        isContentRestricted = json.optInt("content_restricted") == 1
        restrictionMessage = json.optString("content_restricted_message").takeIf { json.has("content_restricted_message") }
        is360Video = json.optInt("is_360") == 1
        live = json.optInt("live") == 1
        upcoming = json.optInt("upcoming") == 1
        liveStatus = json.optString("live_status").takeIf { json.has("live_status") }
        liveStartTime = if (json.has("live_start_time")) json.optLong("live_start_time") else -1L
        isLiked = json.optJSONObject("likes")?.optInt("user_likes") == 1
        isFavorite = json.optBoolean("is_favorite")
        image = json.optJSONArray("image")?.let { Image(it) }
        canLike = json.optInt("can_like") == 1
        canAddToFaves = json.optInt("can_add_to_faves") == 1
        canSubscribe = json.optInt("can_subscribe") == 1
        canShare = json.optInt("can_share") == 1
        canComment = json.optInt("can_comment") == 1
        added = json.optInt("added") == 1
        subscribed = json.optInt("is_subscribed") == 1
        spectators = json.optInt("spectators")
        actionLink = json.optJSONObject("action_link")?.let { com.vk.dto.actionlinks.ActionLink(it) }
        episodes = json.optJSONArray("episodes")?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) }.map { VideoEpisode(it.optInt("time"), it.optString("text")) } }.orEmpty()
        urls = VideoUrlStorage(json.optJSONObject("files"))
        json.optJSONObject("files")?.let { files ->
            adaptiveUrl = files.optString("dash_sep").takeIf { files.has("dash_sep") }
            adaptiveFallbackUrl = files.optString("dash_uni").takeIf { files.has("dash_uni") }
            streamUrl = files.optString("hls").takeIf { files.has("hls") }
        }
    }

    constructor(s: Serializer) : this() {
        ownerId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT
        videoId = s.readInt()
        userId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT
        accessKey = s.readString()
        title = s.readString()
        description = s.readString()
        duration = s.readInt()
        date = s.readInt()
        views = s.readInt()
        width = s.readInt()
        height = s.readInt()
        type = s.readString()
        platform = s.readString()
        trackCode = s.readString()
        contentType = s.readInt()
        isProcessing = s.readBoolean()
        isConverting = s.readBoolean()
        isContentRestricted = s.readBoolean()
        restrictionMessage = s.readString()
        is360Video = s.readBoolean()
        watchedSeconds = s.readNullableInt()
        watchedAt = s.readNullableInt()
        live = s.readBoolean()
        upcoming = s.readBoolean()
        liveStatus = s.readString()
        liveStartTime = s.readLong()
        timestamp = s.readInt()
        timelineThumbs = s.readStreamParcelable(TimelineThumbs::class.java.classLoader)
        instreamAd = s.readStreamParcelable(InstreamAd::class.java.classLoader)
        subtitle = s.readString()
        isLiked = s.readBoolean()
        isFavorite = s.readBoolean()
        image = s.readStreamParcelable(Image::class.java.classLoader)
        canLike = s.readBoolean()
        canAddToFaves = s.readBoolean()
        canSubscribe = s.readBoolean()
        canShare = s.readBoolean()
        canComment = s.readBoolean()
        counter = s.readInt()
        added = s.readBoolean()
        subscribed = s.readBoolean()
        spectators = s.readInt()
        adaptiveUrl = s.readString()
        adaptiveFallbackUrl = s.readString()
        streamUrl = s.readString()
        withoutAudio = s.readBoolean()
        trackContext = s.readString()
        repeat(s.readInt()) { urls.setUrl(VideoUrl.valueOf(s.readString()!!), s.readString()) }
        episodes = List(s.readInt()) { VideoEpisode(s.readInt(), s.readString().orEmpty()) }
    }

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(ownerId)
        s.writeInt(videoId)
        s.writeParcelable(userId)
        s.writeString(accessKey)
        s.writeString(title)
        s.writeString(description)
        s.writeInt(duration)
        s.writeInt(date)
        s.writeInt(views)
        s.writeInt(width)
        s.writeInt(height)
        s.writeString(type)
        s.writeString(platform)
        s.writeString(trackCode)
        s.writeInt(contentType)
        s.writeBoolean(isProcessing)
        s.writeBoolean(isConverting)
        s.writeBoolean(isContentRestricted)
        s.writeString(restrictionMessage)
        s.writeBoolean(is360Video)
        s.writeNullableInt(watchedSeconds)
        s.writeNullableInt(watchedAt)
        s.writeBoolean(live)
        s.writeBoolean(upcoming)
        s.writeString(liveStatus)
        s.writeLong(liveStartTime)
        s.writeInt(timestamp)
        s.writeStreamParcelable(timelineThumbs)
        s.writeStreamParcelable(instreamAd)
        s.writeString(subtitle)
        s.writeBoolean(isLiked)
        s.writeBoolean(isFavorite)
        s.writeStreamParcelable(image)
        s.writeBoolean(canLike)
        s.writeBoolean(canAddToFaves)
        s.writeBoolean(canSubscribe)
        s.writeBoolean(canShare)
        s.writeBoolean(canComment)
        s.writeInt(counter)
        s.writeBoolean(added)
        s.writeBoolean(subscribed)
        s.writeInt(spectators)
        s.writeString(adaptiveUrl)
        s.writeString(adaptiveFallbackUrl)
        s.writeString(streamUrl)
        s.writeBoolean(withoutAudio)
        s.writeString(trackContext)
        s.writeInt(urls.entries().size)
        urls.entries().forEach { (type, url) -> s.writeString(type.name); s.writeString(url) }
        s.writeInt(episodes.size)
        episodes.forEach { s.writeInt(it.startTime); s.writeString(it.title) }
    }

    fun isLive(): Boolean = live

    fun isUpcoming(): Boolean = upcoming

    /** A live that is on air now. */
    fun isLiveStreaming(): Boolean = live && liveStatus == "started"

    /** A live that has not started yet. */
    fun isUpcomingLive(): Boolean = live && upcoming

    /** A video hosted elsewhere: it has only the url of an external page. */
    fun isExternal(): Boolean = urls.getUrl(VideoUrl.EXTERNAL_URL) != null

    /** An upcoming live, scheduled for later. */
    fun isScheduled(): Boolean = upcoming

    /** [duration], in seconds. */
    val durationSeconds: Int get() = duration

    /** The video is opened with its access key only, so it is not public. */
    fun isPrivate(): Boolean = accessKey != null

    /** The video stream of a recorded live (DASH) and its separate audio stream. */
    val dashUrl: String? get() = urls.getUrl(VideoUrl.DASH_LIVE_ON_DEMAND_URL)
    @JvmField var dashAudioUrl: String? = null

    /** The video stream of a recorded live (HLS) and its separate audio stream. */
    val hlsUrl: String? get() = urls.getUrl(VideoUrl.HLS_LIVE_PAYBACK_URL)
    @JvmField var hlsAudioUrl: String? = null

    /** "ownerId_videoId", the key of the video. */
    fun uniqueKey(): String = "${ownerId.value}_$videoId"

    /** "ownerId_videoId", the form the API takes a video in. */
    fun fullId(): String = uniqueKey()

    /** "ownerId_videoId", the id players and caches know the video by. */
    fun getStringId(): String = uniqueKey()

    /** Width to height of the frame, 0 when the height is unknown. */
    val aspectRatio: Float get() = if (height == 0) 0f else width.toFloat() / height

    /** Where the video was opened from (a screen or feed name), when the opener tells it. */
    @JvmField var referrer: String? = null

    /** The position in ms to start at once, as a link asks; 0 for none. */
    @JvmField var startTime: Long = 0L

    /** The key the video's playback position is stored under. */
    fun positionKey(): String = uniqueKey()

    /** What the viewer is told before (or instead of) playing, when the API restricts the video. */
    @JvmField var restriction: VideoRestriction? = null
    /** The video is blocked and must not play. */
    @JvmField var isBlocked: Boolean = false
    @JvmField var drmProtected: Boolean = false
    fun isDrmProtected(): Boolean = drmProtected
    /** The cover chosen for the video; the preview frames are [image]. */
    @JvmField var coverImage: Image = Image.EMPTY
    val previewImage: Image get() = image ?: Image.EMPTY
    /** An interactive video: its branches and where it starts. */
    @JvmField var interactiveInfo: InteractiveInfo? = null
    fun isInteractive(): Boolean = interactiveInfo != null
    @JvmField var isVideoMessage: Boolean = false
    @JvmField var isPromo: Boolean = false
    /** Already in the preload cache. */
    @JvmField var isPreloaded: Boolean = false
    @JvmField var isClip: Boolean = false
    @JvmField var story: Boolean = false
    fun isStory(): Boolean = story
    /** The key of the source the video is played from, sent with its statistics. */
    @JvmField var sourceKey: String? = null
    /** The video's id in the video service that plays it, and the place its views are counted for. */
    @JvmField var ovid: String? = null
    @JvmField var statsPlace: String? = null
    /** What is known about each playback url. */
    @JvmField var urlInfos: VideoUrlInfos = VideoUrlInfos()
    /** The pixels to send on playback events, by event. */
    private var pixelsByType: Map<StatPixel.EventType, List<StatPixel>>? = null
    fun getPixelsByType(): Map<StatPixel.EventType, List<StatPixel>>? = pixelsByType
    /** A live the owner has enabled, and when a scheduled live or delayed publish happens (ms). */
    @JvmField var liveEnabled: Boolean = false
    @JvmField var scheduledAt: Long? = null
    @JvmField var delayedPublish: Boolean = false
    fun hasAds(): Boolean = instreamAd != null
    /** The viewer has turned ads off for the video. */
    @JvmField var adsDisabled: Boolean = false
    fun isAdsDisabled(): Boolean = adsDisabled

    /** A copy of all fields, of the same class. */
    open fun copy(): VideoFile {
        val parcel = Parcel.obtain()
        try {
            val s = Serializer.of(parcel)
            s.writeStreamParcelable(this)
            parcel.setDataPosition(0)
            return s.readStreamParcelable(javaClass.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    override fun equals(other: Any?): Boolean =
        other is VideoFile && other.javaClass == javaClass && other.ownerId == ownerId && other.videoId == videoId

    override fun hashCode(): Int = 31 * ownerId.hashCode() + videoId

    override fun toString(): String = "VideoFile(${uniqueKey()})"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VideoFile> {
            override fun createFromSerializer(s: Serializer): VideoFile = VideoFile(s)

            override fun newArray(size: Int): Array<VideoFile?> = arrayOfNulls(size)
        }

        @JvmField
        val PARSER = JsonParser { json -> VideoFile(json) }

        /** "ownerId_videoId" of any video. */
        @JvmStatic
        fun buildStringId(ownerId: UserId, videoId: Int): String = "${ownerId.value}_$videoId"
    }
}
