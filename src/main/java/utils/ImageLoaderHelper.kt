package utils

import android.content.Context
import android.graphics.Bitmap
import com.vk.core.util.Screen
import com.vk.core.ui.image.VKImageController

/**
 * Image settings for the auth screens' user avatars.
 */
object ImageLoaderHelper {
    /** A round avatar, cropped to fill its view. */
    @JvmStatic
    fun createOptions(context: Context): VKImageController.ImageParams =
        VKImageController.ImageParams(isCircle = true, scaleType = VKImageController.ScaleType.CENTER_CROP)

    /** [bitmap] scaled to the size of an avatar's corner icon, which shows it unscaled (CENTER). */
    @JvmStatic
    fun prepareBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val size = Screen.dp(CORNER_ICON_SIZE_DP)
        return Bitmap.createScaledBitmap(bitmap, size, size, true)
    }

    private const val CORNER_ICON_SIZE_DP = 20
}
