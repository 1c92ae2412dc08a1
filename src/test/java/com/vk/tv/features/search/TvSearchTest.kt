package com.vk.tv.features.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.BaseGridView
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.ui.search.SearchFragment
import com.vk.tv.ui.searchallresult.SearchAllResultFragment
import com.vk.tv.ui.view.KeyboardKeyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Search as a user makes it: the menu's search row opens the search screen the toggle
 * smart_tv_new_search picks, the query is typed on its keyboard, and the videos the API (the
 * stand-in) finds for it are shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television") // a TV's screen: the result row shows three
class TvSearchTest {
	private lateinit var server: ApiStandInServer
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		// Frames come at the clock's vsync times: the search field's blinking cursor animates
		// without end, and frames that each advance the clock would never let the looper idle.
		ShadowChoreographer.setPaused(true)
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
	}

	@After
	fun stop() {
		controller.pause().stop().destroy()
		server.stop()
	}

	@Test
	fun oldScreenShowsTheVideosFoundAndAClickPlaysOne() {
		val found = listOf("River at dawn", "Spring meadow", "Bike ride")
		type("ri")
		waitFor { titles().containsAll(found) }

		assertEquals(found.toSet(), titles().toSet())
		assertEquals("ri", server.requests.last { it.first == "video.search" }.second["q"])

		var card: View = views(activity.window.decorView).single { it.id == R.id.tv_horizontal_item_title && (it as TextView).text.toString() == "Spring meadow" }
		while (card.findViewById<View>(R.id.tv_horizontal_item_preview_image_container) == null) card = card.parent as View
		card.findViewById<View>(R.id.tv_horizontal_item_preview_image_container).performClick()
		follow()
		val player = { fragments(activity.supportFragmentManager).singleOrNull { it is TvPlayerFragment && it.isResumed }?.view }
		waitFor { player() != null }
		assertEquals("Spring meadow", player()!!.findViewById<TextView>(R.id.controls_title).text.toString())
	}

	@Test
	fun moreThanEightFoundEndWithAllResultsWhichShowsThemAll() {
		type("e")
		val row = { activity.findViewById<BaseGridView>(R.id.tv_search_result_list) }
		waitFor { titles().isNotEmpty() }
		// Thirteen titles hold an "e": the row shows eight and the "all results" entry.
		assertEquals(9, row().adapter!!.itemCount)
		row().setSelectedPosition(8)
		waitFor { activity.findViewById<View>(R.id.tv_search_all_result_image) != null }
		activity.findViewById<View>(R.id.tv_search_all_result_image).performClick()
		val grid = { fragments(activity.supportFragmentManager).filterIsInstance<SearchAllResultFragment>().singleOrNull()?.view?.findViewById<BaseGridView>(R.id.tv_search_all_result_list) }
		val shown = { grid()?.let { views(it) }.orEmpty().filter { it.id == R.id.tv_video_preview_item_title }.map { (it as TextView).text.toString() } }
		waitFor { shown().isNotEmpty() }

		// The search screen's router opens all results in the menu's place: all thirteen, loaded again.
		assertEquals(13, grid()!!.adapter!!.itemCount)
		assertTrue(shown().toString(), shown().all { it.contains("e", ignoreCase = true) })
		assertEquals(listOf("e", "e"), server.requests.filter { it.first == "video.search" }.map { it.second["q"] })
	}

	@Test
	fun nothingFoundShowsTheNoResultText() {
		type("x")
		val noResult = { activity.findViewById<View>(R.id.tv_search_no_result_text) }
		waitFor { "video.search" in server.calls && noResult().visibility == View.VISIBLE }

		assertEquals(View.VISIBLE, noResult().visibility)
		assertFalse(activity.findViewById<View>(R.id.tv_search_result_list).isShown)
	}

	/**
	 * Launches the app on the stand-in, picks the menu's search row once Home is in and types
	 * [query] on the old search screen's keyboard in English.
	 */
	private fun type(query: String) {
		controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
		val searchRow = { activity.findViewById<ViewGroup>(R.id.tv_menu_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty().firstOrNull { row -> row.findViewById<TextView>(R.id.tv_left_menu_text)?.text?.toString() == "Search" } }
		waitFor { activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
		// Focus on the menu expands it, so all its rows show.
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu)!!.expand()
		waitFor { searchRow() != null }
		searchRow()!!.performClick()

		// The start got no toggles (its request goes out before the test points the app at the stand-in).
		assertFalse(FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH))
		val key = { text: String -> views(activity.window.decorView).filterIsInstance<KeyboardKeyView>().firstOrNull { it.text?.toString() == text } }
		waitFor { key("a") != null || key("ENG") != null }
		assertTrue(fragments(activity.supportFragmentManager).any { it is SearchFragment })
		// The keyboard opens in the app's language: its language key switches to English.
		key("ENG")?.performClick()
		for (c in query) key(c.toString())!!.performClick()
	}

	/** Opens the screen that a click started, as the activity does with the intent it gets. */
	private fun follow() {
		waitFor { shadowOf(activity).peekNextStartedActivity() != null }
		controller.newIntent(shadowOf(activity).nextStartedActivity)
	}

	private fun titles() = views(activity.window.decorView).filter { it.id == R.id.tv_horizontal_item_title }.map { (it as TextView).text.toString() }

	private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

	private fun waitFor(done: () -> Boolean) {
		for (i in 0 until 100) {
			if (done()) return
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
			Thread.sleep(100)
		}
	}

	private fun views(view: View): List<View> = when (view) {
		is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
		else -> listOf(view)
	}
}
