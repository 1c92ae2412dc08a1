package authutils

import android.content.Context
import com.vk.core.ui.image.VKImageController
import utils.ImageLoaderHelper

/** The image settings of a profile's avatar on the sign-in screens (round, cropped). */
object ProfileAvatarParams {
    fun create(context: Context): VKImageController.ImageParams = ImageLoaderHelper.createOptions(context)
}
