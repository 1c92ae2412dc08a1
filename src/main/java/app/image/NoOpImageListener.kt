/*
 * Open Fresco ControllerListener whose six callbacks do nothing, so a subclass overrides only the
 * events it needs.
 */
package app.image

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Every callback returns Unit and ignores its nullable arguments, so null ids or throwables cause
 * no error here.
 */
@Suppress("PublicApiImplicitType")
open class NoOpImageListener : ControllerListener<ImageInfo> {
    override fun onSubmit(id: String?, callerContext: Any?) = Unit
    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) = Unit
    override fun onRelease(id: String?) = Unit
    override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) = Unit
    override fun onFailure(id: String?, throwable: Throwable?) = Unit
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) = Unit
}
