package com.vk.im.engine.exceptions.stacktrace

/**
 * Исключение, хранящее в себе stack trace, сделанный на момент остановки фоновой
 * синхронизации ImEngine.
 */
class StopBgSyncAnrStackTraceInfoException(
    message: String? = "",
    elements: Array<StackTraceElement>? = null
) : StackTraceInfoException(message, elements) {

    /**
     * Own serial id; a subclass does not inherit its parent's serialVersionUID.
     */
    companion object {
        const val serialVersionUID: Long = 2532852749840275275L
    }
}
