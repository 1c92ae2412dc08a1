/*
 * Forwards WebView page events to optional listeners: URL changes, page start, and load, HTTP and
 * SSL errors as text. Link clicks are routed by scheme, with HTTPS loaded in the same WebView and
 * everything else handed to the constructor's externalLinkHandler. Each listener is nullable and
 * is called only when set, and each setter replaces the earlier listener.
 */
package app.webview.client

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class PageEventWebViewClient(
    private val externalLinkHandler: (uri: Uri) -> Unit
) : PageEventWebViewClientBase() {

    /**
     * Receives each visited URL, and is also called directly when an HTTPS link is loaded in
     * place.
     */
    private var urlListener: ((String) -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null
    private var pageCommitListener: (() -> Unit)? = null
    private var pageStartedListener: (() -> Unit)? = null
    private var pageFinishedListener: (() -> Unit)? = null

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)

        // Copied to a local so that the null check still holds for the call.
        val listener = urlListener
        if (url != null && listener != null) {
            listener.invoke(url)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        pageCommitListener?.invoke()
        // Once the content is visible, adds a style that outlines focused elements.
        view?.let(::injectFocusStyle)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinishedListener?.invoke()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedListener?.invoke()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        val listener = errorListener
        if (listener != null && error != null) {
            // Null or blank descriptions are dropped, so the listener only sees readable text.
            error.description?.toString()?.takeIf(String::isNotBlank)?.let(listener::invoke)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)

        val listener = errorListener
        if (listener != null && errorResponse != null) {
            // Only a non-blank reason phrase is reported, and the status code is not passed on.
            errorResponse.reasonPhrase?.takeIf(String::isNotBlank)?.let(listener::invoke)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // Sends the primary error code after an SSL prefix, which gives SSL: null when error is
        // null.
        errorListener?.invoke("SSL: ${error?.primaryError}")
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing request or view returns true, so nothing is loaded.
        val uri = request?.url ?: return true
        view ?: return true
        // The comparison is case-sensitive, so only a lowercase https scheme counts.
        val isHttps = uri.scheme == "https"

        // Only HTTPS pages are loaded in place; anything else goes to the external handler.
        if (isHttps) {
            view.loadUrl(uri.toString())
            urlListener?.invoke(uri.toString())
        } else {
            externalLinkHandler(uri)
        }

        // Always returns true: HTTPS is already loaded above, and the WebView never proceeds to a
        // non-HTTPS link.
        return true
    }

    override fun setErrorListener(listener: ((String) -> Unit)?) {
        this.errorListener = listener
    }

    override fun setPageStartedListener(listener: (() -> Unit)?) {
        pageStartedListener = listener
    }

    override fun setUrlListener(listener: ((String) -> Unit)?) {
        urlListener = listener
    }

    /**
     * Runs the script with no result callback, and the script appends the style to document.body.
     */
    private fun injectFocusStyle(view: WebView) {
        view.evaluateJavascript(
            """
            const style = document.createElement("style")
            style.type = "text/css"
            style.innerHTML = `*:focus { outline: 2px solid black !important; outline-offset: 2px }`

            document.body.appendChild(style);
            """.trimIndent(),
            null
        )
    }
}
