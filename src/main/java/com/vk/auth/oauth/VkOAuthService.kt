package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument

/**
 * The outside services a user can sign in with.
 */
enum class VkOAuthService {
    VK,
    FAKE_VK,
    OK,
    MAILRU,
    GOOGLE,
    FB,
    ESIA,
    SBER,
    TINKOFF,
    YANDEX;

    companion object {
        /**
         * Null for a name no service has; names are matched ignoring case.
         */
        fun fromName(name: String?): VkOAuthService? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun byString(name: String?): VkOAuthService? = fromName(name)

        /**
         * Packs the start argument the way the VK OAuth handler reads it back ("vk_start_arg").
         */
        fun createArgs(argument: VkExternalAuthStartArgument): Bundle =
            Bundle().apply { putParcelable("vk_start_arg", argument) }
    }
}
