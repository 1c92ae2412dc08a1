/*
 * Couples a url string with a VKImageController<View> as one value.
 */
package app.image2

import android.view.View
import com.vk.core.ui.image.VKImageController

data class ImageRequest(val url: String, val controller: VKImageController<View>)
