package com.vk.dto.attachments

import java.util.Locale

/**
 * Who sells a product; NONE when the server names no known merchant.
 */
enum class Merchant(val serverName: String) {
    YOULA("youla"),
    NONE("none");

    companion object {

        /**
         * Matching ignores case through Locale.ROOT. Null and any unknown value give NONE.
         */
        @JvmStatic
        fun parse(data: String?): Merchant {
            if (data == null) return NONE
            val name = data.lowercase(Locale.ROOT)
            return entries.firstOrNull { it.serverName == name } ?: NONE
        }
    }
}
