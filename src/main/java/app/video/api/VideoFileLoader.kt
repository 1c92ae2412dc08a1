package app.video.api

import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable as l_2

interface VideoFileLoader {
    fun loadVideos(
        ownerId: UserId,
        videoCount: Int,
        cacheKey: String,
        bypassCache: Boolean
    ): l_2<VideoFile>

    companion object {

        // Shared instance that ignores every argument and returns l_2.p0().
        private val STUB: VideoFileLoader = object : VideoFileLoader {
            override fun loadVideos(
                ownerId: UserId,
                videoCount: Int,
                cacheKey: String,
                bypassCache: Boolean
            ): l_2<VideoFile> {
                return l_2.empty()
            }
        }

        // Always returns that same shared instance, never a new one.
        val stub: VideoFileLoader
            get() = STUB
    }
}
