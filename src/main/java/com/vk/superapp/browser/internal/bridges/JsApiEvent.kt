package com.vk.superapp.browser.internal.bridges

/**
 * Events the bridge sends to a mini app without a call from the page (sensor readings, ad and
 * story box updates).
 */
enum class JsApiEvent {
    ACCELEROMETER_CHANGED,
    AUTH_EVENT,
    BANNER_AD_CLOSED_BY_USER,
    BANNER_AD_UPDATED,
    DEVICE_MOTION_CHANGED,
    GYROSCOPE_CHANGED,
    STORY_BOX_LOAD_FINISHED,
    UPDATE_INFO,
}
