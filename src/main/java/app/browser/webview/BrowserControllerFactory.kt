/*
 * Declares two ways, one named as async, to create a BrowserController from a BrowserConfig.
 */
package app.browser.webview

import app.browser.config.BrowserConfig

interface BrowserControllerFactory {
    fun createBrowser(config: BrowserConfig): BrowserController
    fun createBrowserAsync(config: BrowserConfig): BrowserController
}
