/*
 * Supplies a timeout in milliseconds; NO_OP always returns zero for callers needing none.
 */
package com.vk.navigation

interface TimeoutProvider {

    companion object {

        val NO_OP = object : TimeoutProvider {
            override fun getTimeoutMillis(): Long {
                return 0L
            }
        }
    }

    fun getTimeoutMillis(): Long
}
