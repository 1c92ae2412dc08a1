/*
 * Factory contract for image controllers: create only delegates to createController, so
 * implementers supply just that.
 */
package image

import android.content.Context
import android.view.View
import com.vk.core.ui.image.VKImageController

interface ImageControllerFactory<T : View> {
    fun createController(context: Context): VKImageController<T>

    fun create(context: Context): VKImageController<T> = createController(context)
}
