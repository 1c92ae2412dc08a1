package com.vk.movika.sdk.base.ui

/**
 * Message for a passed time point that is still inside the delivery window.
 */
internal object TimePointInWindowLog : () -> String {

    override fun invoke(): String {
        return "addTimePoint: inside lostTime < timePointWindow"
    }
}
