package com.vk.superapp.browser.utils.sensor

/**
 * One reading of a motion sensor, on its three axes.
 */
data class SensorEvent(val x: Float, val y: Float, val z: Float)
