/*
 * Derives cover URIs, video deep links and keys for TV content from the owner profile ID and the
 * content ID.
 */
package app.tv.content

import android.net.Uri
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent

object TvContentLinks {

fun getCoverUri(content: TvContent): Uri = with(content) {
    // Fall back to the 400x400 image when the 800x800 one has no URL
    val imageUrl = image.urlFor(TvSize.pack(width = 800, height = 800)).url
    val finalUrl = imageUrl.ifEmpty {
        image.urlFor(TvSize.pack(width = 400, height = 400)).url
    }
    Uri.parse(finalUrl)
}

/**
 * A null profile ID is rendered as the text null, giving videonull_42 for content 42.
 */
fun getVideoUri(content: TvContent): Uri =
    Uri.parse("vkvideo://video/video${content.owner.getProfileId()}_${content.id}")

fun getContentKey(content: TvPlayableContent): String =
    "${content.owner.getProfileId()}_${content.id}"
}
