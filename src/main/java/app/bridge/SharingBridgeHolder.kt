package app.bridge

import android.content.Context
import android.content.Intent
import com.vk.dto.common.VideoFile
import links.VideoLinks

/**
 * Shares a video: the system share sheet with the video's link. [toChat] and [toStory] ask for the
 * app's own chat or story targets, which this build does not have; the sheet is shown all the same.
 */
class SharingBridgeHolder private constructor() {

    fun share(context: Context, video: VideoFile, toChat: Boolean, toStory: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, VideoLinks.getVideoUrl(video))
        context.startActivity(Intent.createChooser(intent, video.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val instance = SharingBridgeHolder()

        @JvmStatic
        fun getInstance(): SharingBridgeHolder = instance
    }
}
