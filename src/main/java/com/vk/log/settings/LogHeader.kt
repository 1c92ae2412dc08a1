package com.vk.log.settings

import android.content.Context

/**
 * Lines written at the top of each log file: the params given with withParam, in order. The
 * context is asked for only when the header is written.
 */
class LogHeader private constructor(
    val contextProvider: () -> Context,
    val params: List<Pair<String, String>>,
) {

    class Builder(private val contextProvider: () -> Context) {
        private val params = ArrayList<Pair<String, String>>()

        fun withParam(name: String, value: String): Builder {
            params.add(name to value)
            return this
        }

        fun build(): LogHeader = LogHeader(contextProvider, params.toList())
    }

    fun lines(): List<String> = params.map { (name, value) -> "$name $value" }
}
