package com.vk.dto.common

/**
 * The period a salary is paid for; NONE when it is not given.
 */
enum class SalaryPeriod(private val key: String) {
    MONTHLY("monthly"),
    DAILY("daily"),
    HOURLY("hourly"),
    NONE("none");

    fun getKey(): String = key

    companion object {
        /** The period whose key is [key], or NONE. */
        fun parse(key: String?): SalaryPeriod = entries.firstOrNull { it.key == key } ?: NONE
    }
}
