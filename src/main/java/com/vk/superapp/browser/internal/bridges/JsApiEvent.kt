package com.vk.superapp.browser.internal.bridges

/**
 * Events the bridge sends to a mini app without a call from the page (sensor readings, ad and
 * story box updates). [eventName] is the bridge prefix followed by the event's own name, as
 * [JsApiMethodType.method] is built for methods.
 */
enum class JsApiEvent(shortName: String) {
    ACCELEROMETER_CHANGED("AccelerometerChanged"),
    BANNER_AD_CLOSED_BY_USER("BannerAdClosedByUser"),
    BANNER_AD_UPDATED("BannerAdUpdated"),
    DEVICE_MOTION_CHANGED("DeviceMotionChanged"),
    GYROSCOPE_CHANGED("GyroscopeChanged"),
    STORY_BOX_LOAD_FINISHED("StoryBoxLoadFinished"),
    UPDATE_INFO("UpdateInfo");

    val eventName: String = "RenteLix$shortName"
}
