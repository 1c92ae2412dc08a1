package app.image

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.ControllerListener as c_2
import com.facebook.imagepipeline.image.ImageInfo as g_2

/**
 * Every callback ignores its arguments, so subclasses override only the ones they need.
 */
@Suppress("PublicApiImplicitType")
open class NoOpImageListener : c_2<g_2> {
    override fun onSubmit(id: String?, callerContext: Any?) = Unit
    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) = Unit
    override fun onRelease(id: String?) = Unit
    override fun onIntermediateImageSet(id: String?, imageInfo: g_2?) = Unit
    override fun onFailure(id: String?, throwable: Throwable?) = Unit
    override fun onFinalImageSet(id: String?, imageInfo: g_2?, animatable: Animatable?) = Unit
}
