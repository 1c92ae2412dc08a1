/*
 * Models one media item from an API JSON response, decoded with kotlinx.serialization and mapping
 * snake_case keys to camelCase properties through @SerialName. It groups nested files, timeline
 * thumbnails, ads, likes and reposts with integer permission flags, counters and descriptive text.
 */
package com.vk.movika.onevideo.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to null, an empty list or a default-built
 * nested object. The image and firstFrame lists are non-nullable, so an explicit JSON null there
 * fails to decode.
 */
@Serializable
internal data class Items(
    var files: Files? = Files(),
    @SerialName("timeline_thumbs")
    var timelineThumbs: TimelineThumbs? = TimelineThumbs(),
    var ads: Ads? = Ads(),
    @SerialName("can_comment")
    var canComment: Int? = null,
    @SerialName("can_like")
    var canLike: Int? = null,
    @SerialName("can_repost")
    var canRepost: Int? = null,
    @SerialName("can_subscribe")
    var canSubscribe: Int? = null,
    @SerialName("can_add_to_faves")
    var canAddToFaves: Int? = null,
    @SerialName("can_add")
    var canAdd: Int? = null,
    @SerialName("can_play_in_background")
    var canPlayInBackground: Int? = null,
    @SerialName("can_download")
    var canDownload: Int? = null,
    var comments: Int? = null,
    var date: Int? = null,
    var description: String? = null,
    var duration: Int? = null,
    var image: ArrayList<Image> = arrayListOf(),
    @SerialName("first_frame")
    var firstFrame: ArrayList<FirstFrame> = arrayListOf(),
    var width: Int? = null,
    var height: Int? = null,
    var id: Int? = null,
    @SerialName("owner_id")
    var ownerId: Int? = null,
    @SerialName("ov_id")
    var ovId: String? = null,
    var title: String? = null,
    @SerialName("is_favorite")
    var isFavorite: Boolean? = null,
    var player: String? = null,
    var added: Int? = null,
    var type: String? = null,
    var views: Int? = null,
    var likes: Likes? = Likes(),
    var reposts: Reposts? = Reposts()
)
