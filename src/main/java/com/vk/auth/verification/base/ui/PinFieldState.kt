package com.vk.auth.verification.base.ui

import kotlin.text.isNotEmpty

/**
 * Describes one PIN field for accessibility. PinFieldStateDefaults provides the shared checks:
 * text present, a one-based itemIndex equal to 1, and a non-blank hint.
 */
internal interface PinFieldState {
    val itemIndex: Int
    /**
     * Null when the field has no adapter.
     */
    val itemCount: Int?
    val text: String
    val hint: String

    fun hasText(): Boolean
    fun isFirstItem(): Boolean
    fun hasHintText(): Boolean
    fun isFocusRequested(): Boolean

    object PinFieldStateDefaults {
        fun hasTextIn(state: PinFieldState): Boolean {
            return state.text.isNotEmpty()
        }

        fun isFirstItemIn(state: PinFieldState): Boolean {
            return state.itemIndex == 1
        }

        fun hasHintIn(state: PinFieldState): Boolean {
            return state.hint.isNotBlank()
        }
    }
}
