package com.vk.core.network.metrics.traffic

/**
 * On while some watched request is still active, with the content type of that request.
 */
class TrafficLight {

    @Volatile
    var isOn: Boolean = false
        private set

    @Volatile
    var contentType: String = ""
        private set

    fun turnOn(contentType: String) {
        this.contentType = contentType
        isOn = true
    }

    fun turnOff() {
        isOn = false
    }
}
