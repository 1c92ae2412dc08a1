/*
 * Base for image controllers whose view is built by the subclass's initImageView, lazily, on first
 * access to view.
 */
package image

import android.content.Context
import android.view.View
import app.core.SafeLazyFactory
import com.vk.core.ui.image.VKImageController

abstract class BaseImageController<V : View>(val context: Context) : VKImageController<V> {

    override val view: V by SafeLazyFactory.createSafeLazy(this::initImageView)

    abstract fun initImageView(): V
}
