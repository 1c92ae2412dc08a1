/*
 * Holds a global lazy PreferencesStore provider; assign it before calling getBridge.
 */
@file:JvmName("BridgeStateHolder")

package com.vk.bridges

lateinit var bridgeProvider: Lazy<PreferencesStore>

fun getBridge(): PreferencesStore = bridgeProvider.value
