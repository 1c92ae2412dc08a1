package com.vk.tv.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.BaseGridView
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.base.toggles.TvAppFeatures as BaseTvAppFeatures
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.ui.searchallresult.SearchAllResultFragment
import com.vk.tv.ui.view.KeyboardKeyView
import com.vk.tv.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer

/**
 * The old search screen as a user reaches it: the API (the stand-in) has the toggle
 * smart_tv_new_search off, so the menu's search row opens SearchFragment; the query is typed on
 * its keyboard and the videos that video.search finds are shown.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television") // a TV's screen: the result row shows three
class TvOldSearchTest {
	@get:Rule internal val app = TvLaunch { data ->
		data.getAsJsonArray("toggles").map { it.asJsonObject }.single { it.get("name").asString == "smart_tv_new_search" }.addProperty("enabled", false)
	}
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		// Frames come at the clock's vsync times: the search field's blinking cursor animates
		// without end, and frames that each advance the clock would never let the looper idle.
		ShadowChoreographer.setPaused(true)
	}

	@Test
	fun foundVideosAreShownAndAClickPlaysOne() {
		val found = listOf("River at dawn", "Spring meadow", "Bike ride")
		type("ri")
		waitFor { titles().containsAll(found) }

		assertEquals(found.toSet(), titles().toSet())
		assertEquals("ri", app.server.requests.last { it.first == "video.search" }.second["q"])

		var card: View = views(activity.window.decorView).single { it.id == R.id.tv_horizontal_item_title && (it as TextView).text.toString() == "Spring meadow" }
		while (card.findViewById<View>(R.id.tv_horizontal_item_preview_image_container) == null) card = card.parent as View
		card.findViewById<View>(R.id.tv_horizontal_item_preview_image_container).performClick()
		// The player opens through the activity, as the intent the click started.
		waitFor { shadowOf(activity).peekNextStartedActivity() != null }
		controller.newIntent(shadowOf(activity).nextStartedActivity)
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
		assertEquals(listOf("e", "e"), app.server.requests.filter { it.first == "video.search" }.map { it.second["q"] })
	}

	@Test
	fun nothingFoundShowsTheNoResultText() {
		type("x")
		val noResult = { activity.findViewById<View>(R.id.tv_search_no_result_text) }
		waitFor { "video.search" in app.server.calls && noResult().visibility == View.VISIBLE }

		assertEquals(View.VISIBLE, noResult().visibility)
		assertFalse(activity.findViewById<View>(R.id.tv_search_result_list).isShown)
	}

	/**
	 * Launches the app, picks the menu's search row once the start's toggles are in and types
	 * [query] on the old search screen's keyboard in English.
	 */
	private fun type(query: String) {
		controller = app.launch()
		waitFor { BaseTvAppFeatures.Type.FEATURE_SMART_TV_GLOBAL_SEARCH.isEnabled() }
		assertFalse(FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH))
		val searchRow = { activity.findViewById<ViewGroup>(R.id.tv_menu_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty().firstOrNull { row -> row.findViewById<TextView>(R.id.tv_left_menu_text)?.text?.toString() == "Search" } }
		// Focus on the menu expands it, so all its rows show.
		waitFor { activity.findViewById<TvLeftMenu>(R.id.tv_left_menu)!!.expand(); searchRow() != null }
		searchRow()!!.performClick()

		val key = { text: String -> views(activity.window.decorView).filterIsInstance<KeyboardKeyView>().firstOrNull { it.text?.toString() == text } }
		waitFor { key("a") != null || key("ENG") != null }
		assertTrue(fragments(activity.supportFragmentManager).any { it is SearchFragment })
		// The keyboard opens in the app's language: its language key switches to English.
		key("ENG")?.performClick()
		waitFor { key("a") != null }
		for (c in query) key(c.toString())!!.performClick()
	}

	private fun titles() = views(activity.window.decorView).filter { it.id == R.id.tv_horizontal_item_title }.map { (it as TextView).text.toString() }

	private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

	private fun views(view: View): List<View> = when (view) {
		is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
		else -> listOf(view)
	}
}
