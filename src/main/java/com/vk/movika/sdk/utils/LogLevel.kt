/*
 * Severity levels are ordered by priority through subtraction in compareTo, giving DEBUG < WARN <
 * ERROR < NONE.
 */
package com.vk.movika.sdk.utils

public sealed class LogLevel(
    private val priority: Int,
) : Comparable<LogLevel> {
    public object DEBUG : LogLevel(1)
    public object WARN : LogLevel(2)
    public object ERROR : LogLevel(3)
    public object NONE : LogLevel(4)

    override fun compareTo(other: LogLevel): Int = priority - other.priority
}
