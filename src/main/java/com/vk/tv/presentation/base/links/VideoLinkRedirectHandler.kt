/*
 * Recognizes video links whose last path segment holds the pattern video<owner>_<id>, under the
 * vkvideo scheme with authority "video" or under http(s) with a path starting with "/video". It
 * forwards them to the files redirect activity as an open-video request. matches() parses the link
 * into the ownerId, videoId, ip and port fields, and redirect() reads them afterwards. The handler
 * holds this state between calls, so matches() has to run before redirect().
 */
package com.vk.tv.presentation.base.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.appredirects.activity.BaseLinkRedirectActivity
import com.vk.dto.common.id.UserId
import com.vk.navigation.FragmentFactoryBase
import owners.OwnerIdMapper

class VideoLinkRedirectHandler : BaseLinkRedirectActivity.RedirectHandler {

    var ownerId: UserId = UserId(0)
    var videoId: Int = 0
    var ip: String? = null
    var port: Int? = null

    override fun redirect(context: Context, intent: Intent) {
        val redirIntent = Intent(context, FragmentFactoryBase.filesRedirectActivity())
        redirIntent.putExtra(
            "redir_arg",
            TvLinkRedirectModel.OpenVideo(ownerId, videoId, ip = ip, port = port)
        )
        context.startActivity(redirIntent)
    }

    override fun matches(context: Context, intent: Intent): Boolean {
        intent.data?.let { uri ->
            val pattern = Regex(pattern = "video-?([0-9]{1,19})_([0-9]{1,19})")
            val lastPathSegment = uri.lastPathSegment

            when (uri.scheme) {
                "vkvideo" -> {
                    if (uri.authority == "video" && lastPathSegment != null && pattern.containsMatchIn(
                            input = lastPathSegment
                        )
                    ) {
                        return parseVideoUri(uri, pattern)
                    }
                }

                "https", "http" -> {
                    if (uri.path?.startsWith("/video") == true && lastPathSegment != null && pattern.containsMatchIn(
                            input = lastPathSegment
                        )
                    ) {
                        return parseVideoUri(uri, pattern)
                    }
                }
            }
        }
        return false
    }

    fun parseVideoUri(uri: Uri, pattern: Regex): Boolean {
        // ip and port are stored before the ids are checked, so they stay set even when this
        // returns false. A non-numeric port becomes null.
        ip = uri.getQueryParameter("ip")
        port = (uri.getQueryParameter("port"))?.toIntOrNull()

        // Every "video" is removed before splitting. For example, "video-12_34" becomes "-12_34",
        // which splits into "-12" and "34", giving owner -12 and video 34. If the split does not
        // give exactly two parts, both ids keep their earlier values.
        uri.lastPathSegment?.replace("video", "")?.split("_")?.let { result ->
            if (result.size == 2) {
                ownerId = UserId(result[0].toLongOrNull() ?: return false)
                videoId = result[1].toIntOrNull() ?: return false
            }
        }
        // A video id of 0 or an owner id that OwnerIdMapper rejects makes the link not match.
        return OwnerIdMapper.isValid(ownerId) && videoId != 0
    }
}
