package com.vk.dratavan.ui

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

/**
 * Builds a new IterativeBoxBlurPostProcessor on every call; nothing is cached.
 */
object ProgressConfigProvider : () -> IterativeBoxBlurPostProcessor {

    override fun invoke(): IterativeBoxBlurPostProcessor {
        return IterativeBoxBlurPostProcessor(2, 30)
    }
}
