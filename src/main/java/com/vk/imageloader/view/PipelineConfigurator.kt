package com.vk.imageloader.view

import aa.e_2
import android.content.Context
import fb.l_2

class PipelineConfigurator {
    companion object {
        @JvmStatic
        fun attachDrawableFactory(
            pipeline: e_2,
            context: Context?,
            factory: jb.a_2? = null
        ): e_2 {
            // Without a default factory, the pipeline is returned unchanged.
            l_2.l().b(context)?.let { defaultFactory ->
                val largeGifDrawableFactory: jb.a_2 = LargeGifDrawableFactory(defaultFactory)
                if (factory != null) {
                    // A caller factory is passed together with the large-GIF wrapper.
                    pipeline.R(factory, largeGifDrawableFactory)
                } else {
                    pipeline.S(largeGifDrawableFactory)
                }
            }
            return pipeline
        }
    }
}
