package com.vk.core.native_loader

/**
 * The app's native libraries, each with the name System.loadLibrary takes.
 */
enum class NativeLib(val libName: String) {
    VK_CORE("vkcore"),
    VK_ML("vkml"),
    VK_QR_CODE("vkqrcode"),
}
