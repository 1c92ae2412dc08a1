/*
 * Reads, strips and adds URI query parameters by rebuilding the query through Uri.Builder, and
 * turns strings into URIs.
 */
package com.vk.core.extensions

import android.content.Intent
import android.net.Uri

fun Uri.getQueryParameterOrNull(name: String): String? = try {
    getQueryParameter(name)
} catch (ignored: Exception) {
    null
}

fun Uri.getQueryParam(name: String) = getQueryParameter(name)

fun Uri.removeQueryParams(params: List<String>): Uri {
    val paramNames = queryParameterNames
    val builder = Uri.Builder()
    // Each kept name is rebuilt with only the first value getQueryParameter returns for it.
    for (name in paramNames) {
        if (params.indexOf(name) < 0) {
            val value = getQueryParameter(name)
            builder.appendQueryParameter(name, value)
        }
    }
    // The temporary builder supplies an already encoded query, so kept values are encoded once
    // when placed back on the original URI.
    return buildUpon()
        .clearQuery()
        .encodedQuery(builder.build().encodedQuery)
        .build()
}

fun Uri.removeQueryParam(paramName: String): Uri {
    // Returns the same instance when the parameter is absent or can't be read.
    if (getQueryParameterOrNull(paramName) == null) {
        return this
    }
    val paramNames = queryParameterNames
    val builder = buildUpon().clearQuery()
    for (name in paramNames) {
        if (paramName != name) {
            val value = getQueryParameterOrNull(name)
            builder.appendQueryParameter(name, value)
        }
    }
    return builder.build()
}

fun Uri.appendQueryParamIfMissing(paramName: String, paramValue: String): Uri {
    // An empty value counts as missing, so the new value is appended beside the empty one.
    return getQueryParameter(paramName).orEmpty().isEmpty().takeIf { it }?.let {
        buildUpon().appendQueryParameter(paramName, paramValue).build()
    } ?: this
}

fun String.addQueryParamIfMissingToString(paramName: String, paramValue: String): Uri {
    val uri = toUri()
    return uri.appendQueryParamIfMissing(paramName, paramValue)
}


/**
 * A leading slash is taken as a local path and wrapped in a file scheme; anything else is parsed
 * as it is.
 */
fun String.toUri(): Uri = if (startsWith('/')) Uri.Builder().scheme("file").path(this).build() else Uri.parse(this)

fun Uri.createViewIntent(): Intent = Intent(Intent.ACTION_VIEW, this)
