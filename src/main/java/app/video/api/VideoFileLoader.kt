/*
 * Declares a loader that returns `VideoFile` items for an owner as an RxJava `Observable`, plus a
 * shared stub whose calls emit nothing.
 */
package app.video.api

import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

interface VideoFileLoader {
    fun loadVideos(
        ownerId: UserId,
        videoCount: Int,
        cacheKey: String,
        bypassCache: Boolean
    ): Observable<VideoFile>

    companion object {

        // Shared instance that ignores every argument and returns Observable.p0().
        private val STUB: VideoFileLoader = object : VideoFileLoader {
            override fun loadVideos(
                ownerId: UserId,
                videoCount: Int,
                cacheKey: String,
                bypassCache: Boolean
            ): Observable<VideoFile> {
                // `Observable.empty()` completes at once without emitting items.
                return Observable.empty()
            }
        }

        // Returns the same single instance on every access.
        val stub: VideoFileLoader
            get() = STUB
    }
}
