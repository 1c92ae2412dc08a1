/*
 * Hosts a bundled HTML graph page in a WebView and bridges it to Kotlin through a web-message
 * listener. On each ping from the page, the manifest, visited chapters and focus are posted back,
 * then the reply proxy is stored and queued messages are flushed. Chapter choices, closes from the
 * page and close-button taps reach callback as GraphAction values.
 */
package com.vk.movika.tools.graph

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.vk.movika.sdk.utils.logD
import com.vk.movika.tools.R
import kotlinx.serialization.json.Json
import java.util.Locale

@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
internal class GraphWebView(
    context: Context,
    private val manifest: String,
    private val visitedChapters: List<String>?,
    private val focusedChapterId: String? = null,
    private val callback: (GraphAction) -> Unit
) : FrameLayout(context) {

    /**
     * Null until the first ping; postMessage only sends once this is set.
     */
    private var replyProxy: JavaScriptReplyProxy? = null
    private val availableLanguages = listOf("ru", "en")
    /**
     * Messages from postMessage, replayed and cleared by setReplyProxy; the close button also
     * clears them.
     */
    private val pendingWebViewMessages: ArrayList<WebViewMessage> = arrayListOf()

    private val graphClose: View

    /**
     * Needs graphClose's layout params to be margin params, since the cast throws otherwise;
     * reassigning them makes the new start margin take effect.
     */
    var graphCloseMarginPx: Int = 0
        set(value) {
            field = value
            val lp = (graphClose.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = value
            }
            graphClose.layoutParams = lp
        }

    init {
        val graphViewLayout = View.inflate(context, R.layout.view_graph, this)
        val webView = graphViewLayout.findViewById<WebView>(R.id.graph_web_view)
        webView.setBackgroundColor(context.getColor(android.R.color.transparent))
        // The listener is added before loadUrl so the page's first ping can be received.
        initListener(webView)
        webView.settings.javaScriptEnabled = true
        val lang = Locale.getDefault().language
        // Only listed languages add a query: "ru" loads index.html?lang=ru, while "de" loads the
        // bare page.
        val langArg = "?lang=$lang".takeIf { availableLanguages.contains(lang) }
        webView.loadUrl("$INDEX_PATH${langArg.orEmpty()}")

        graphClose = graphViewLayout.findViewById(R.id.graph_close)
        graphClose.setOnClickListener {
            pendingWebViewMessages.clear()
            callback.invoke(GraphAction.Close)
        }
    }

    private fun initListener(webView: WebView) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Registered only when the feature is supported, otherwise the page's messages are
            // never received; "*" accepts every origin.
            WebViewCompat.addWebMessageListener(webView, JS_OBJECT, setOf("*")) { _, message, _, _, replyProxy ->
                val parsedMessage = message.data?.let {
                    Json.Default.decodeFromString(WebViewMessage.serializer(), it)
                } ?: return@addWebMessageListener
                logD { "WebMessageListener: parsedMessage.type = ${parsedMessage.type}, .data = ${parsedMessage.data}" }
                when (parsedMessage.type) {
                    // Each ping re-sends the initial state and swaps in the new proxy.
                    PING_MSG -> postInitialMessages(replyProxy)
                    PREVIEW_FROM_CHAPTER -> {
                        // A chapter id selects that chapter; null data is treated as a close.
                        if (parsedMessage.data != null) callback.invoke(GraphAction.SelectedChapter(parsedMessage.data))
                        else callback.invoke(GraphAction.Close)
                    }
                }
            }
        }
    }

    @SuppressLint("RequiresFeature")
    private fun postInitialMessages(replyProxy: JavaScriptReplyProxy) {
        replyProxy.postMessage(
            generateWebViewMessage(SET_MANIFEST, manifest)
        )
        // Data is inserted unquoted into the JSON, so the ids go as an array like ["a", "b"] and
        // the focused id is quoted.
        visitedChapters?.let { chapters ->
            replyProxy.postMessage(
                generateWebViewMessage(SET_VISITED_CHAPTERS, chapters.mergeChapterIds())
            )
        }
        focusedChapterId?.let {
            replyProxy.postMessage(
                generateWebViewMessage(FOCUS_CHAPTER, "\"$focusedChapterId\"")
            )
            replyProxy.postMessage(
                generateWebViewMessage(SELECT_CHAPTER, "\"$focusedChapterId\"")
            )
        }
        setReplyProxy(replyProxy)
    }

    @SuppressLint("RequiresFeature")
    private fun setReplyProxy(replyProxy: JavaScriptReplyProxy?) {
        pendingWebViewMessages.forEach {
            replyProxy?.postMessage(
                it.generateWebViewMessage()
            )
        }
        pendingWebViewMessages.clear()
        this.replyProxy = replyProxy
    }

    @SuppressLint("RequiresFeature")
    fun postMessage(message: WebViewMessage) {
        // Queued even when sent at once, so it stays in the list until the next ping replays it or
        // close clears it.
        pendingWebViewMessages += message
        replyProxy?.postMessage(
            message.generateWebViewMessage()
        )
    }

    companion object {
        const val INDEX_PATH = "file:///android_asset/graph/index.html"
        private const val MIN_WEB_VIEW_VERSION = 85
        const val PING_MSG = "PING_MGE"
        const val PREVIEW_FROM_CHAPTER = "PREVIEW_FROM_CHAPTER"
        const val SET_VISITED_CHAPTERS = "SET_VISITED_CHAPTERS"
        const val SET_MANIFEST = "SET_MANIFEST"
        const val FOCUS_CHAPTER = "FOCUS_CHAPTER"
        const val SELECT_CHAPTER = "SELECT_CHAPTER"
        const val JS_OBJECT = "movika"

        fun isSupported(context: Context): Boolean {
            WebViewCompat.getCurrentWebViewPackage(context)?.let {
                // Major version only: a versionName "86.0.4240.99" gives 86, which passes the
                // minimum of 85; a missing or unparseable name returns false.
                val version = it.versionName?.substringBefore('.')?.toIntOrNull()
                if (version != null && version >= MIN_WEB_VIEW_VERSION) return true
            }
            return false
        }
    }
}
