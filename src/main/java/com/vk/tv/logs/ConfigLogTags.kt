/*
 * A runtime-retained annotation whose companion holds mutable string keys for the appVersion,
 * manufacture and model log tags.
 */
package com.vk.tv.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigLogTags {

    companion object {

        var appVersion = "CONFIG.APP_VERSION"
        var manufacture = "CONFIG.MANUFACTURE"
        var model = "CONFIG.MODEL"

    }
}
