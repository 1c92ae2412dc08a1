package com.vk.rlottie

/**
 * The backend RLottieCache uses until another is assigned: rlottie is neither supported nor
 * enabled, and limit and release have nothing to act on.
 */
object DisabledRLottieBackend : RLottieBackend {
    override fun setLimit(limit: Int) {}

    override fun isSupported(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun release() {}
}
