package com.vk.auth.main

import android.os.Bundle

/**
 * Sends the auth flow's statistics; it names the screen a presenter stands for and keeps its own
 * state across recreation.
 */
interface AuthStatSender {

    enum class Screen {
        UNKNOWN,
        PHONE_CODE,
        PASSWORD,
        EXISTING_PROFILE,
        VERIFICATION_ASK_NUMBER,
        SUCCESS_VALIDATE_PHONE,
        SUCCESS_UNLINK_PHONE
    }

    fun save(outState: Bundle)

    fun restore(savedState: Bundle?)
}
