/*
 * Two kinds of page to open: App wraps a WebApiApplication with its URLs, source, dialog id and
 * entry point, while Page is a plain URL with app id, VK UI flags and headers.
 */
package app.browser2

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

internal sealed class AppPage {
    /**
     * app and dialogId are var, so this data class's equals and hashCode can change after
     * creation.
     */
    data class App(
        var app: WebApiApplication,
        val urlToLoad: String?,
        val source: String? = null,
        var dialogId: Long? = null,
        val originalUrl: String? = null,
        val entryPoint: MiniAppEntryPoint = MiniAppEntryPoint.UNKNOWN
    ) : AppPage()

    data class Page(
        val urlToLoad: String?,
        val appId: Long,
        val shouldAppendVkUiQueries: Boolean,
        val isVkUi: Boolean,
        val headers: Map<String, String>
    ) : AppPage()

    companion object
}
