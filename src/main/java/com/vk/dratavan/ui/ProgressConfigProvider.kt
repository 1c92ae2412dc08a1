package com.vk.dratavan.ui

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor as ProgressConfig

/**
 * Builds a new ProgressConfig on every call; nothing is cached.
 */
object ProgressConfigProvider : () -> ProgressConfig {

    override fun invoke(): ProgressConfig {
        return ProgressConfig(2, 30)
    }
}
