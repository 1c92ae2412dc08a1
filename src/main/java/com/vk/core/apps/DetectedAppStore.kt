/*
 * Looks up a store for AppInfo.appStoreName with VkBuildAppStore.detect, and falls back to GOOGLE
 * when that lookup returns null.
 */
package com.vk.core.apps

object DetectedAppStore : () -> VkBuildAppStore {

    override fun invoke(): VkBuildAppStore {
        return VkBuildAppStore.detect(AppInfo.appStoreName) ?: VkBuildAppStore.GOOGLE
    }

}
