package com.vk.wearable.exceptions

/**
 * An unchecked exception with no message or cause; callers can tell it apart only by its type.
 */
class WearableException : RuntimeException()
