/*
 * Turns a nullable string into ADD or FOLLOW: parse delegates to parseIgnoreCase, which maps empty
 * input to null, uppercases with Locale.ROOT, then findExact scans values() for an identical name.
 */
package com.vk.dto.user

import androidx.annotation.Keep
import com.vk.core.extensions.nullIfEmpty
import java.util.Locale

@Keep
enum class SocialButtonType {
    ADD,
    FOLLOW;

    companion object {
        @JvmStatic
        fun parse(value: String?): SocialButtonType?
            = parseIgnoreCase(value)

        fun findExact(name: String?): SocialButtonType? {
            for (type in values()) {
                if (type.name == name) {
                    return type
                }
            }
            return null
        }

        /**
         * For example, "follow" becomes FOLLOW, while null or unknown text yields null.
         */
        fun parseIgnoreCase(value: String?): SocialButtonType? {
            return value
                .nullIfEmpty()
                ?.uppercase(Locale.ROOT)
                ?.let(::findExact)
        }
    }
}
