/*
 * Attaches a LargeGifDrawableFactory built on Fresco's animated drawable factory to a controller
 * builder, and returns the same builder for chaining. Fresco must already be initialized.
 */
package com.vk.imageloader.view

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.drawable.DrawableFactory
import android.content.Context

class PipelineConfigurator {
    companion object {
        @JvmStatic
        fun attachDrawableFactory(
            pipeline: PipelineDraweeControllerBuilder,
            context: Context?,
            factory: DrawableFactory? = null
        ): PipelineDraweeControllerBuilder {
            // With a null context, or no animated factory from Fresco, the builder comes back
            // unchanged.
            context?.let { Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(it) }?.let { defaultFactory ->
                val largeGifDrawableFactory: DrawableFactory = LargeGifDrawableFactory(defaultFactory)
                // A caller's factory is passed ahead of the large-GIF one.
                if (factory != null) {
                    pipeline.setCustomDrawableFactories(factory, largeGifDrawableFactory)
                } else {
                    pipeline.setCustomDrawableFactory(largeGifDrawableFactory)
                }
            }
            return pipeline
        }
    }
}
