package app.bridge

import android.content.Context
import com.vk.dto.common.VideoFile

/**
 * The live menu's share entry: whether the menu is shown, and the share it opens (the system share
 * sheet through [SharingBridgeHolder]; [ref] names where it was opened from).
 */
class FeatureFlags2 private constructor() {

    fun isEnabled(): Boolean = true

    fun open(context: Context, video: VideoFile, ref: String) {
        SharingBridgeHolder.getInstance().share(context, video, false, false)
    }

    companion object {
        private val instance = FeatureFlags2()

        @JvmStatic
        fun getInstance(): FeatureFlags2 = instance
    }
}
