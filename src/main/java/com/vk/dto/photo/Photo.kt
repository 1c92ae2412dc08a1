package com.vk.dto.photo

import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.id.UserId
import com.vk.dto.common.restrictions.PhotoRestriction

/**
 * A photo as the API describes it: owner, album and uploader, counters, what the viewer may do
 * with it, its sizes and its place. Coordinates of -9000.0 mean none.
 */
class Photo(
    @JvmField val id: Int,
    @JvmField val albumId: Int,
    @JvmField val ownerId: UserId,
    /** Who uploaded the photo. */
    @JvmField val userId: UserId,
    /** Unix seconds. */
    @JvmField val date: Int,
    @JvmField val likesCount: Int,
    @JvmField val repostsCount: Int,
    @JvmField val commentsCount: Int,
    @JvmField val tagsCount: Int,
    /** Whether the counters and the original size came with the photo. */
    @JvmField val infoLoaded: Boolean,
    @JvmField val isLiked: Boolean,
    @JvmField val canComment: Boolean,
    @JvmField val canLike: Boolean,
    @JvmField val canRepost: Boolean,
    @JvmField val height: Int?,
    /** The url of the largest size. */
    @JvmField val url: String?,
    @JvmField val text: String,
    @JvmField val accessKey: String,
    @JvmField val ownerName: String?,
    @JvmField val image: Image,
    @JvmField val lat: Double,
    @JvmField val lon: Double,
    @JvmField val postId: Int,
    @JvmField val isHidden: Boolean,
    @JvmField val realOffset: Int,
    @JvmField val canBeOwnerPhoto: Boolean,
    /** The original size, when the API gives it. */
    @JvmField val originalSize: ImageSize?,
    @JvmField val restriction: PhotoRestriction?,
    @JvmField val scaleType: PhotoScaleType,
    @JvmField val hasTags: Boolean?,
)
