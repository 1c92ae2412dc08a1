/*
 * Contract that RLottieCache forwards support, enablement, limit and release calls to.
 */
package com.vk.rlottie

interface RLottieBackend {
    fun setLimit(limit: Int)
    fun isSupported(): Boolean
    fun isEnabled(): Boolean
    fun release()
}
