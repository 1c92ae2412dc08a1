package com.vk.movika.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date as an ISO 8601 UTC timestamp with milliseconds, e.g. 2024-01-31T12:00:00.000Z. */
fun Date.formatISO8601(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(this)
