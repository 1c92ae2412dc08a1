package com.vk.tv.ui.media

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistandin.ApiStandIn
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.goOnline
import com.vk.tv.idle
import com.vk.tv.texts
import com.vk.tv.waitFor
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.infomessage.TVInfoMessageFragment
import com.vk.tv.ui.media.adapter.VideosAdapter
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.ui.menucontainer.TvLeftMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Browsing the legacy catalog as a user does: another section from the left menu
 * (TvMenuFragment -> TVMediaFragment: catalog.getSectionBlocksLinks), a block of the section's
 * blocks row with all its items page by page (catalog.getBlockItems), a playlist of an albums
 * block (the player lists the album: video.get), and what the screens show when that fails.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvBrowseTest {
	@get:Rule internal val app = TvLaunch()
	private val server get() = app.server
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun online() = goOnline()

	@Test
	fun anotherSectionFromTheMenuShowsItsBlocks() {
		controller = app.launch()
		openSection("Live")
		waitFor { "Harbour live" in previews() }

		assertEquals("Live", title())
		assertEquals(listOf("Now", "Playlists"), texts(activity.findViewById(R.id.tv_media_blocks_list)))
		assertEquals(listOf("Harbour live"), previews())
		assertEquals("lives", server.requests.last { it.first == "catalog.getSectionBlocksLinks" }.second["section_id"])
	}

	@Test
	fun aBlockShowsAllItsItemsPageByPage() {
		controller = app.launch()
		// Home's first block has 12 videos: the section comes with its first page (10), the
		// grid asks for the rest as soon as the selection is within two rows of the end.
		waitFor { "Spring meadow" in previews() }
		assertEquals(12, previews().size)
		val next = server.requests.single { it.first == "catalog.getBlockItems" }.second
		assertEquals("home-1" to "10", next["block_id"] to next["start_from"])
	}

	@Test
	fun aPlaylistOpensInThePlayer() {
		controller = app.launch()
		openPlaylists()
		click(activity.findViewById(R.id.tv_media_previews_list), "Harbour highlights")
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		waitFor { playerView() != null && server.calls.contains("video.get") }

		val request = server.requests.single { it.first == "video.get" }.second
		assertEquals("-20" to "1", request["owner_id"] to request["album_id"])
		waitFor { playerView()?.findViewById<TextView>(R.id.controls_title)?.text?.toString() == "Harbour live" }
		assertEquals("Harbour live", playerView()!!.findViewById<TextView>(R.id.controls_title).text.toString())
	}

	@Test
	fun anEmptyPlaylistSaysSoAndCloses() {
		controller = app.launch()
		openPlaylists()
		click(activity.findViewById(R.id.tv_media_previews_list), "Coming soon")
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		waitFor {
			shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
			current() is TVInfoMessageFragment
		}

		val info = current() as TVInfoMessageFragment
		assertEquals(activity.getString(R.string.tv_video_playlist_dont_exist_video), info.requireView().findViewById<TextView>(R.id.tv_info_message_title).text.toString())
		waitFor { playerView() == null }
		assertEquals(null, playerView())
		info.requireView().findViewById<TextView>(R.id.tv_info_message_apply_btn).performClick()
		waitFor { current() !is TVInfoMessageFragment }
		assertEquals("Live", title())
	}

	@Test
	fun aSectionThatCannotLoadShowsTheErrorAndBackOpensTheMenu() {
		controller = app.launch()
		server.stop()
		openSection("Live")
		val error = { activity.findViewById<View>(R.id.tv_media_error_container) }
		waitFor { error().visibility == View.VISIBLE }

		assertEquals(activity.getString(R.string.tv_media_error_cant_load_block_title), activity.findViewById<TextView>(R.id.tv_media_error_title).text.toString())
		activity.findViewById<View>(R.id.tv_media_error_back_btn).performClick()
		idle()
		assertTrue(activity.findViewById<TvLeftMenu>(R.id.tv_left_menu).isExpanded())
	}

	@Test
	fun aMenuThatCannotLoadOffersRetry() {
		// The API cannot be reached at the start, then it can (at another address).
		server.stop()
		controller = app.start()
		val retry = { activity.findViewById<View>(R.id.tv_menu_retry_btn) }
		waitFor { retry()?.isShown == true }
		assertTrue(retry().isShown)

		val back = ApiStandIn.start()
		try {
			ApiStandIn.pointAppAt(back)
			retry().performClick()
			waitFor { title() == "Home" }
			assertEquals("Home", title())
			assertEquals(false, activity.findViewById<View>(R.id.tv_menu_error_container).isShown)
		} finally {
			back.stop()
		}
	}

	/** The menu opens (as when focus moves left onto it) and the section's row is clicked. */
	private fun openSection(title: String) {
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu).expand()
		idle()
		click(activity.findViewById(R.id.tv_menu_list), title)
	}

	/** Live, then its "Playlists" block: the group's albums. */
	private fun openPlaylists() {
		openSection("Live")
		waitFor { "Harbour live" in previews() }
		click(activity.findViewById(R.id.tv_media_blocks_list), "Playlists")
		waitFor { previews() == listOf("Harbour highlights", "Coming soon") }
	}

	private fun title() = activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString()

	/** The titles of the grid's videos and albums, in its order (shimmers aside). */
	private fun previews(): List<String> =
		((activity.findViewById<View>(R.id.tv_media_previews_list) as? RecyclerView)?.adapter as? VideosAdapter)?.items.orEmpty()
			.mapNotNull { (it as? VideosAdapterItem.Video)?.title ?: (it as? VideosAdapterItem.Album)?.title }
			.map { it.toString() }

	private fun current() = activity.supportFragmentManager.fragments.lastOrNull { it.isResumed }

	private fun playerView(): View? =
		activity.supportFragmentManager.fragments.singleOrNull { it is TvPlayerFragment && it.isResumed }?.view

	/** Clicks the row or card that holds this text, as the remote's centre key does. */
	private fun click(list: View, text: String) {
		var view: View = find(list, text) ?: error("no \"$text\" in ${texts(list)}")
		while (!view.hasOnClickListeners()) view = view.parent as View
		view.performClick()
		idle()
	}

	private fun find(view: View, text: String): View? = when (view) {
		is TextView -> view.takeIf { it.text.toString() == text }
		is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
		else -> null
	}
}
