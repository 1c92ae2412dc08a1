/*
 * Runtime-retained annotation whose companion object holds CONFIG-prefixed string keys for app
 * version, manufacturer and model.
 */
package com.vk.tv.base.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigKeys {
    companion object Keys {
        val appVersion = "CONFIG.APP_VERSION"
        val manufacturer = "CONFIG.MANUFACTURE"
        val model = "CONFIG.MODEL"
    }
}
