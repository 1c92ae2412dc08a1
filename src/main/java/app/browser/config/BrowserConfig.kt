package app.browser.config

/**
 * What a browser controller is created from (app.browser.webview.BrowserControllerFactory).
 */
class BrowserConfig
