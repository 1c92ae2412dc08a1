package com.vk.im.engine.models

/**
 * How a call shown in a message ended; stored as its [value].
 */
enum class CallState(val value: Int) {
    DONE(0);

    companion object {
        /** The state stored as [value]; an unknown value reads as [DONE]. */
        fun from(value: Int): CallState = values().firstOrNull { it.value == value } ?: DONE
    }
}
