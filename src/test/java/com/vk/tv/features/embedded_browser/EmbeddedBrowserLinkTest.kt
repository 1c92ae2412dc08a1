package com.vk.tv.features.embedded_browser

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.webview.client.PageEventWebViewClient
import com.vk.tv.TvLaunch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * A link followed in the embedded browser (which TvLinkRedirectActivity opens): the browser's client
 * loads an https page itself, once, and tells the WebView not to load it a second time.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class EmbeddedBrowserLinkTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun httpsLinkIsLoadedOnce() {
		val view = WebView(RuntimeEnvironment.getApplication())
		val url = "https://example.com/page"
		assertTrue(PageEventWebViewClient { }.shouldOverrideUrlLoading(view, request(url)))
		assertEquals(url, shadowOf(view).lastLoadedUrl)
	}

	private fun request(url: String) = object : WebResourceRequest {
		override fun getUrl(): Uri = Uri.parse(url)
		override fun isForMainFrame() = true
		override fun isRedirect() = false
		override fun hasGesture() = true
		override fun getMethod() = "GET"
		override fun getRequestHeaders(): Map<String, String> = emptyMap()
	}
}
