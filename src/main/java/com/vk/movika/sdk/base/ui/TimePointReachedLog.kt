package com.vk.movika.sdk.base.ui

/**
 * Message for a time point that the position has already reached.
 */
internal object TimePointReachedLog : () -> String {

    override fun invoke(): String {
        return "addTimePoint: offset <= position"
    }
}
