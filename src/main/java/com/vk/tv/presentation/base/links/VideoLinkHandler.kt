/*
 * Recognizes links to a single video and reads the owner id, the video id and optional ip, port
 * and referer values into its fields. A link matches if it uses vkvideo on an allowed host, or
 * http(s) with a path that starts with /video. launch reads those fields to send an OpenVideo
 * redirect to the main activity, so it should run only after parse returns true.
 */
package com.vk.tv.presentation.base.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context.AllowedHosts
import app.id.isValid
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.dto.common.id.UserId
import com.vk.navigation.NavigationArgs

internal class VideoLinkHandler : BaseLinkRedirectActivity.LinkHandler {

    var videoId = 0
    var ip: String? = null
    var port: Int? = null
    var referer: String? = null
    var ownerId = UserId(0L)

    override fun parse(context: Context, intent: Intent): Boolean {
        val uri = intent.data ?: return false

        // The segment must contain "video", an optional minus sign, then two runs of 1 to 19
        // digits joined by an underscore, as in "video-123_456". The check uses contains rather
        // than a full match, so extra text around this pattern still passes.
        val detailsRegex = Regex("video-?([0-9]{1,19})_([0-9]{1,19})")

        return when (uri.scheme) {
            "vkvideo" -> {
                if (AllowedHosts.hosts().contains(uri.authority) &&
                    uri.lastPathSegment?.contains(detailsRegex) == true) {
                    parseVideoUri(uri, detailsRegex)
                } else {
                    false
                }
            }
            "http", "https" -> {
                // Web links are not checked against the allowed hosts. Only the path prefix and
                // the last segment are tested.
                if (uri.path?.startsWith("/video") == true &&
                    uri.lastPathSegment?.contains(detailsRegex) == true) {
                    parseVideoUri(uri, detailsRegex)
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private fun parseVideoUri(uri: Uri, detailsRegex: Regex): Boolean {
        ip = uri.getQueryParameter("ip")
        port = uri.getQueryParameter("port")?.toIntOrNull()
        referer = uri.getQueryParameter("referer")

        uri.lastPathSegment?.let {
            // Removing "video" and splitting on "_" turns "video-123_456" into "-123" and "456".
            // The minus sign is kept, so ownerId becomes -123. If the split does not give exactly
            // two parts, the ids keep their previous values.
            val details = it.replace("video", "").split("_")
            if (details.size == 2) {
                ownerId = UserId(details[0].toLongOrNull() ?: return false)
                // A video id outside the Int range, such as a 19-digit number, makes toIntOrNull
                // return null, so parse returns false.
                videoId = details[1].toIntOrNull() ?: return false
            }
        }

        // A video id of 0, which is also the default value, rejects the link.
        return ownerId.isValid() && videoId != 0
    }

    override fun launch(context: Context, intent: Intent) {
        val videoIntent = Intent(context, NavigationArgs.mainActivityClass())
        videoIntent.putExtra(
            "redir_arg", TvLinkRedirectModel.OpenVideo(
                ownerId = ownerId,
                videoId = videoId,
                ip = ip,
                port = port,
                referer = referer
            )
        )
        context.startActivity(videoIntent)
    }
}
