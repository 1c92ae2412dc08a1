/*
 * Each call fetches the function from BuildInfo.appStoreProvider() anew and returns the store it
 * produces.
 */
package com.vk.core.apps

object BuildInfoAppStoreProvider : () -> VkBuildAppStore {

    override fun invoke(): VkBuildAppStore {
        return BuildInfo.appStoreProvider().invoke()
    }

}
