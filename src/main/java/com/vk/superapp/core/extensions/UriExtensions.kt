package com.vk.superapp.core.extensions

import android.net.Uri
import java.util.Locale

object UriExtensions {

    /** Adds what every account page is opened with: the device's language. */
    fun appendDefaultParams(builder: Uri.Builder): Uri.Builder =
        builder.appendQueryParameter("lang", Locale.getDefault().language)
}
