/*
 * Nests a mutable VideoSource, with an optional title and url, inside the provider interface that
 * it implements.
 */
package app.tv.timeline

import com.vk.dto.common.VideoUrl

interface VideoSourceProvider {
    class VideoSource : VideoSourceProvider {
        var title: String? = null
        var url: VideoUrl? = null
    }
}
