package com.vk.dratavan.autoplay

import app.cast.CastChecker

/**
 *
 * The function for providing default [CastChecker]
 */
object DefaultAdStateFactory : () -> CastChecker {
    /**
     * Each call builds a fresh CastChecker; no instance is shared.
     */
    override fun invoke(): CastChecker {
        return CastChecker()
    }
}
