/*
 * Composable helpers create the browser state and its two clients and remember them across
 * recompositions, and a plain factory builds the WebView. The default clients of
 * rememberEmbeddedBrowserState come from the other two remember helpers.
 */
package com.vk.tv.features.embedded_browser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.vk.core.extensions.createViewIntent
import app.webview.client.PageEventWebViewClient
import app.webview.client.PageEventWebViewClientBase
import app.webview.client.ProgressWebChromeClient
import app.webview.client.ProgressWebChromeClientBase

/**
 * remember has no keys, so pageTitle and client arguments passed after the first composition are
 * ignored.
 */
@Composable
fun rememberEmbeddedBrowserState(
    pageTitle: String,
    client: PageEventWebViewClientBase = rememberEmbeddedWebViewClient(),
    chromeClient: ProgressWebChromeClientBase = rememberEmbeddedWebChromeClient()
) = remember { EmbeddedBrowserState(pageTitle, client, chromeClient) }

@Composable
fun rememberEmbeddedWebChromeClient() = remember { ProgressWebChromeClient() }

@Composable
fun rememberEmbeddedWebViewClient(): PageEventWebViewClient {
    // The cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    return remember {
        PageEventWebViewClient { uri ->
            // Opens the link inside this app and closes the browser screen
            activity.startActivity(uri.createViewIntent().apply {
                // setPackage keeps the view intent inside this app, and CLEAR_TOP reuses an
                // existing matching activity before finish closes this one.
                setPackage(activity.packageName)
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
            })
            activity.finish()
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun createWebView(context: Context): WebView = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
        @Suppress("DEPRECATION")
        WebView.setWebContentsDebuggingEnabled(false)
    }
    setFocusedByDefault(true)
}
