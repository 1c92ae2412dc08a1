/*
 * Exposes RLottieCache's cache directory path, which is null when no cache directory is
 * configured.
 */
package com.vk.rlottie

object RLottieCacheDirProvider {
    fun getCacheDirPath(): String? = RLottieCache.getCacheDirPath()
}
