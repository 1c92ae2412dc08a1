/*
 * Builds JS bridge method descriptors on demand. Each function constructs a JsMethod on every
 * call, with a fixed name string made of a shared prefix and the function name in PascalCase.
 * Nothing is cached, and no state is shared between the functions.
 */
package app.jsbridge

import com.vk.superapp.base.js.bridge.JsMethod

/**
 * Registry of JS bridge methods.
 * Each method is represented as a [JsMethod] with its VK-defined name string.
 * Organized alphabetically by method name.
 */
object JsMethodRegistry {

    /**
     * Renaming the Kotlin function leaves the bridge name unchanged, while editing the string
     * changes which bridge method this descriptor refers to.
     */
    fun accelerometerStart() = JsMethod("RenteLixAccelerometerStart")

    fun accelerometerStop() = JsMethod("RenteLixAccelerometerStop")

    fun alert() = JsMethod("RenteLixAlert")

    fun allowMessagesFromGroup() = JsMethod("RenteLixAllowMessagesFromGroup")

    fun conversionHit() = JsMethod("RenteLixConversionHit")

    fun customMessage() = JsMethod("RenteLixCustomMessage")

    fun deviceMotionStart() = JsMethod("RenteLixDeviceMotionStart")

    fun deviceMotionStop() = JsMethod("RenteLixDeviceMotionStop")

    fun getUserInfo() = JsMethod("RenteLixGetUserInfo")

    fun gyroscopeStart() = JsMethod("RenteLixGyroscopeStart")

    fun gyroscopeStop() = JsMethod("RenteLixGyroscopeStop")

    fun isPasskeyAvailable() = JsMethod("RenteLixIsPasskeyAvailable")

    fun joinGroup() = JsMethod("RenteLixJoinGroup")

    fun openApp() = JsMethod("RenteLixOpenApp")

    fun openCodeReader() = JsMethod("RenteLixOpenCodeReader")

    fun openReportForm() = JsMethod("RenteLixOpenReportForm")

    fun retargetingPixel() = JsMethod("RenteLixRetargetingPixel")

    fun scroll() = JsMethod("RenteLixScroll")

    fun setLocation() = JsMethod("RenteLixSetLocation")

    fun share() = JsMethod("RenteLixShare")

    fun showSlidesSheet() = JsMethod("RenteLixShowSlidesSheet")

    fun showStoryBox() = JsMethod("RenteLixShowStoryBox")

    fun storageGetKeys() = JsMethod("RenteLixStorageGetKeys")

    /**
     * Add new entries in alphabetical order, using the same prefix-plus-name pattern for the
     * string.
     */
    fun swipeToClose() = JsMethod("RenteLixSwipeToClose")
}
