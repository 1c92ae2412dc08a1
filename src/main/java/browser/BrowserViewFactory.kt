/*
 * Builds a BrowserView for an AppPage, either inline or for a dialog.
 */
package browser

import app.browser2.AppPage

internal interface BrowserViewFactory {
    fun createView(page: AppPage): BrowserView

    fun createDialogView(page: AppPage): BrowserView
}
