package com.vk.tv.base.providers

import android.app.SearchManager
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The launcher's global search asks the app's suggestion provider (authority com.vk.tv), which
 * searches the catalog (the API stand-in) and answers one row a video.
 */
@RunWith(RobolectricTestRunner::class)
class TvGlobalSearchContentProviderTest {
    private lateinit var server: ApiStandInServer
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun start() {
        server = ApiStandIn.start()
        ApiStandIn.pointAppAt(server)
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun suggestionsComeFromTheCatalogSearch() {
        // limit=2 in the URI caps the rows, and the query text "r" goes in the selection
        // arguments.
        val uri = Uri.parse("content://com.vk.tv/${SearchManager.SUGGEST_URI_PATH_QUERY}?limit=2")
        val rows = resolver.query(uri, null, null, arrayOf("r"), null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) to
                    it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))
            }.toList()
        }

        // "r" is in several titles; the limit keeps the first two the search answers.
        assertEquals(listOf("Mountain trail", "River at dawn"), rows.map { it.first })
        // The intent data id holds the video id followed by a query string, so only the part
        // before '?' is compared.
        assertEquals("video-10_1", rows.first().second.substringBefore('?'))
        // A dummy scheme and host are prefixed so that Uri can parse the id's query string and
        // read launcher_source.
        assertEquals("search", Uri.parse("x://y/" + rows.first().second).getQueryParameter("launcher_source"))
        // server.requests pairs each method with its parameters; single also asserts that exactly
        // one search was sent.
        val search = server.requests.single { it.first == "catalog.getVideoSearchSmartTv" }.second
        assertEquals("r", search["q"])
    }

    @Test
    fun otherUrisAreRefused() {
        assertThrows(UnsupportedOperationException::class.java) {
            // A path other than the suggestion query makes the provider throw
            // UnsupportedOperationException.
            resolver.query(Uri.parse("content://com.vk.tv/videos"), null, null, arrayOf("r"), null)
        }
    }
}
