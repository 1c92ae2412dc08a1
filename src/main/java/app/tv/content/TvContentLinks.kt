package app.tv.content

import android.net.Uri
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent

fun TvContent.getCoverUri(): Uri {
    // Fall back to the 400x400 image when the 800x800 one has no URL
    val imageUrl = image.urlAt(TvSize.Companion.create(width = 800, height = 800)).asUrl()
    val finalUrl = imageUrl.ifEmpty {
        image.urlAt(TvSize.Companion.create(width = 400, height = 400)).asUrl()
    }
    return Uri.parse(finalUrl)
}

/**
 * A null profile ID is interpolated as the text "null", so content id 42 gives video null_42.
 * getContentKey below does the same.
 */
fun TvContent.getVideoUri(): Uri =
    Uri.parse("vkvideo://video/video${profile.getProfileId()}_${id}")

fun TvPlayableContent.getContentKey(): String =
    "${profile.getProfileId()}_${id}"
