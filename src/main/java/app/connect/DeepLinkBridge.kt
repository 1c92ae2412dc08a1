package app.connect

import android.content.Context
import android.net.Uri

/**
 * Обработка диплинков.
 */
public interface DeepLinkBridge {

    public fun canHandle(context: Context, action: String): Boolean

    public fun openDeepLink(context: Context, uri: Uri)

    public fun handleUri(context: Context, uri: Uri)

    /**
     * Opens a link given as text, as openDeepLink opens its Uri.
     */
    public fun openLink(context: Context, url: String) {
        openDeepLink(context, Uri.parse(url))
    }

    /**
     * Optional: the default does nothing, and screenType may be null.
     */
    public fun trackDeepLink(context: Context, action: String, actionType: Long, screenType: Int?) {
        /* no-op */
    }
}
