/*
 * Supplies the current time as a Long through a lambda-friendly interface; NO_OP, also returned by
 * getNoOp, always reports 0.
 */
package com.vk.navigation

fun interface TimeSource {

    fun now(): Long

    companion object {
        val NO_OP = object : TimeSource {
            override fun now(): Long {
                return 0
            }
        }

        fun getNoOp(): TimeSource {
            return NO_OP
        }
    }
}
