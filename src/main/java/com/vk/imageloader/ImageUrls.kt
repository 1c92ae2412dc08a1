package com.vk.imageloader

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

/** Entry point to the image pipeline for code that loads images by URL. */
object ImageUrls {

    /** A fresh controller builder of the initialized pipeline. */
    @JvmStatic
    fun createBuilder(): PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
}
