package com.vk.log.settings

import android.content.SharedPreferences

/**
 * Settings of the logger: the file filter (null writes no files) and the preferences in which the
 * logger keeps its own state.
 */
class LoggerSettings private constructor(
    val fileLoggerFilter: FileLoggerFilter?,
    val preferences: SharedPreferences?,
) {

    class Builder {
        private var fileLoggerFilter: FileLoggerFilter? = null
        private var preferences: SharedPreferences? = null

        fun fileLoggerFilter(filter: FileLoggerFilter): Builder {
            fileLoggerFilter = filter
            return this
        }

        fun preferences(prefs: SharedPreferences): Builder {
            preferences = prefs
            return this
        }

        fun build(): LoggerSettings = LoggerSettings(fileLoggerFilter, preferences)
    }
}
