/*
 * Joins page-id cache storage and TimeListener in one interface, adding no members.
 */
package browser

import app.webview2.TimeListener

interface CacheBrowser : BrowserCacheStore, TimeListener
