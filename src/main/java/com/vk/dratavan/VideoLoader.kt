/*
 * Loads one video by owner and id, screens it for access and warning states, and hands the result
 * to a callback. Depending on a feature toggle, the request comes from a lazily resolved
 * VideoFileLoader or from GetVideoByIdRequest, and an anonymous VideoSubscriber consumes it.
 * Dependencies are resolved through Di only the first time they are read, using Kotlin lazy with
 * its default synchronized mode.
 */
package com.vk.dratavan

import android.content.Context
import com.vk.bridges.videoService
import com.vk.core.extensions.wrapProgress
import com.vk.core.util.ToastUtils
import com.vk.di.Di
import com.vk.di.context.applicationContext
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dratavan.api.di.VideoApiHelperComponent
import com.vk.dratavan.api.di.VideoMinimizablePlayerComponent
import com.vk.log.L
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.VideoFeatures
import app.holder.Injectable
import stats.StatsSink
import app.video.api.VideoFileLoader
import app.video.GetVideoByIdRequest
import videostats.StatsReporter

object VideoLoader : Injectable {

    val seenIds = mutableSetOf<String>()
    val failedIds = mutableSetOf<String>()

    /**
     * Each provider object is itself the initializer function, so Di resolution runs once, on the
     * first read of the matching value.
     */
    private val apiHelperLazy = lazy(ApiHelperProvider)
    private val playerComponentLazy = lazy(PlayerComponentProvider)
    private val statsLazy = lazy(StatsProvider)

    val apiHelper: VideoFileLoader
        get() = apiHelperLazy.value

    @JvmStatic
    fun loadVideo(
        context: Context,
        oid: UserId,
        vid: Int,
        videoRef: String?,
        videoContext: Boolean = false,
        sendErrorReport: Boolean = true,
        callback: (VideoFile?) -> Unit
    ): VideoSubscriber<VideoFile> {
        // With the toggle on, the request goes through the injected loader; with it off, the
        // legacy request is built here.
        val request =
            if (FeatureToggles.isEnabled(VideoFeatures.VIDEO_HELPER_CODEGEN_API)) {
                apiHelper.loadVideos(oid, vid, videoRef, videoContext)
            } else {
                GetVideoByIdRequest.create(oid, vid, videoRef).apply {
                    if (videoContext) {
                        // The legacy path needs these two calls only when videoContext is set;
                        // without it the request is sent with its defaults.
                        setRequiresAuth(true)
                        reset()
                    }
                }.rxSingle()
            }
        return request
            .wrapProgress(context, 500L)
            .T0(object : VideoSubscriber<VideoFile>(context) {
                override fun onResult(videoFile: VideoFile) {
                    // Branches are tried in order and the first match wins. In the private-empty
                    // and blocked cases the callback is never invoked, so callers must not wait on
                    // it. For example, a private empty video the user can access skips the first
                    // branch and, if it has no warning and is not blocked, reaches else and is
                    // delivered.
                    when {
                        videoFile.isPrivate && videoFile.isEmpty() && !videoService().hasAccess(videoFile) -> {
                            ToastUtils.show(VideoHelper.errorText(4, false))
                        }
                        // A warning is shown but the video is still delivered, unlike the other
                        // two error branches.
                        videoFile.hasWarning && !videoFile.isEmpty() -> {
                            ToastUtils.show(VideoHelper.errorText(9, false))
                            callback.invoke(videoFile)
                        }
                        // Music videos bypass the blocked check even without access.
                        videoFile.isBlocked && videoFile !is MusicVideoFile
                                && !videoService().hasAccess(videoFile) -> {
                            ToastUtils.show(VideoHelper.errorText(6, false))
                        }
                        else -> {
                            callback.invoke(videoFile)
                        }
                    }
                }

                // With sendErrorReport false the error is only logged and the superclass handling
                // is skipped; either way the callback then receives null, so null means failure to
                // callers.
                override fun onError(e: Throwable) {
                    if (sendErrorReport)
                        super.onError(e)
                    else {
                        L.e(e)
                    }
                    callback.invoke(null)
                }
            })
    }

    private object ApiHelperProvider : () -> VideoFileLoader {
        override fun invoke(): VideoFileLoader {
            // Resolved against the application context on the first read of apiHelper.
            return Di.resolve(VideoLoader.applicationContext(), VideoApiHelperComponent::class).apiHelper
        }
    }

    private object PlayerComponentProvider : () -> VideoMinimizablePlayerComponent {
        override fun invoke(): VideoMinimizablePlayerComponent {
            return Di.resolve(VideoLoader.applicationContext(), VideoMinimizablePlayerComponent::class)
        }
    }

    private object StatsProvider : () -> StatsReporter {
        override fun invoke(): StatsReporter {
            // The reporter gets a sink that declares no members of its own, so it carries only
            // what StatsSink itself defines.
            return StatsReporter(NoOpStatsSink())
        }

        private class NoOpStatsSink : StatsSink
    }
}
