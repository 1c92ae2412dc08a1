/*
 * An unchecked exception with no message or cause; callers can tell it apart only by its type.
 */
package com.vk.wearable.exceptions

class WearableDeviceConnectionException : RuntimeException()
