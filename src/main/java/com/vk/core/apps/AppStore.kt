package com.vk.core.apps

/**
 * A store the app can be installed from, by the package name of its installer.
 */
enum class AppStore(val packageId: String) {
    GOOGLE("com.android.vending"),
}
