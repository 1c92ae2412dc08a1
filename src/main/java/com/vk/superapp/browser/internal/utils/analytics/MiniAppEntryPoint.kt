/*
 * Three fixed constants, UNKNOWN among them, plus an empty companion object.
 */
package com.vk.superapp.browser.internal.utils.analytics

enum class MiniAppEntryPoint {
    UNKNOWN,
    IM_CHAT_JALVIDEX,
    IM_CHAT;

    companion object
}
