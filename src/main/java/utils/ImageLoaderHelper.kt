package utils

import android.content.Context
import com.vk.core.ui.image.VKImageController

/**
 * Image settings for the auth screens' user avatars.
 */
object ImageLoaderHelper {
    /** A round avatar, cropped to fill its view. */
    @JvmStatic
    fun createOptions(context: Context): VKImageController.ImageParams =
        VKImageController.ImageParams(isCircle = true, scaleType = VKImageController.ScaleType.CENTER_CROP)
}
