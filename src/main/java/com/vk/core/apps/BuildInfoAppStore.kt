/*
 * Supplies a VkBuildAppStore on each call by returning whatever VkBuildAppStore.detected() gives.
 */
package com.vk.core.apps

object BuildInfoAppStore : () -> VkBuildAppStore {
    override fun invoke(): VkBuildAppStore {
        return VkBuildAppStore.detected()
    }
}
