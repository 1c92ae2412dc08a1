/*
 * Reading settingsCallback before settingsCallbackProvider is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.vk.bridges

lateinit var settingsCallbackProvider: Lazy<SettingsCallback>

val settingsCallback: SettingsCallback
    get() = settingsCallbackProvider.value
