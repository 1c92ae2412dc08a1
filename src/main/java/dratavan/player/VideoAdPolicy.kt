/*
 * Ad policy whose default answer for any video is that no ad may be shown.
 */
package dratavan.player

import com.vk.dto.common.VideoFile

interface VideoAdPolicy {
    fun canShowAd(video: VideoFile): Boolean {
        return false
    }
}
