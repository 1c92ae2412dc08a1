/*
 * A runtime-retained annotation whose companion holds three reassignable key strings with a
 * CONFIG. prefix.
 */
package com.vk.tv.base.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigSection {
    companion object {
        var appVersion = "CONFIG.APP_VERSION"
        var manufacture = "CONFIG.MANUFACTURE"
        var model = "CONFIG.MODEL"
    }
}
