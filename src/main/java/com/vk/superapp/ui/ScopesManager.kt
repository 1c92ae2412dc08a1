package com.vk.superapp.ui

import android.content.Context
import android.webkit.WebView

/**
 * The WebView that the super app's mini apps are shown in.
 */
open class ScopesManager(context: Context) : WebView(context)
