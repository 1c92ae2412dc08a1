package com.vk.movika.onevideo

/**
 * Fixed log message saying an event is ignored because isReleased is true.
 */
internal object ReleasedIgnoreLog : Function0<String?> {
    override fun invoke(): String? {
        return "isReleased = true. IGNORE!"
    }
}
