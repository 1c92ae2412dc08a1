/*
 * Carries per-clip display data: likes count, liked and subscribed flags and author are mutable,
 * while the rest stays fixed after construction.
 */
package app.tv.clip

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvFullVideoId

data class TvClipInfoData(
    val image: TvImage,
    var likesCount: Int,
    var isLiked: Boolean,
    var isSubscribed: Boolean,
    var profile: TvProfile,
    val description: String,
    val fullVideoId: TvFullVideoId?
)
