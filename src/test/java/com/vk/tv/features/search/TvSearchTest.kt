package com.vk.tv.features.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.ui.search.SearchFragment
import com.vk.tv.ui.view.KeyboardKeyView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Search as a user makes it: the menu's search row opens the search screen the toggle
 * smart_tv_new_search picks, the query is typed on its keyboard, and the videos the API (the
 * stand-in) finds for it are shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television") // a TV's screen: the result row shows all three
class TvSearchTest {
	private lateinit var server: ApiStandInServer
	private val found = listOf("River at dawn", "Spring meadow", "Bike ride")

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
		server.stop()
	}

	@Test
	fun oldScreenSearchesWithoutTheNewSearchToggle() {
		val activity = openSearch()
		assertTrue(!FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH))
		val key = { text: String -> views(activity.window.decorView).filterIsInstance<KeyboardKeyView>().firstOrNull { it.text?.toString() == text } }
		waitFor { key("r") != null || key("ENG") != null }
		assertTrue(screens(activity).toString(), SearchFragment::class.java.simpleName in screens(activity))
		// The keyboard opens in the app's language: its language key switches to English.
		key("ENG")?.performClick()
		assertTrue(views(activity.window.decorView).filterIsInstance<KeyboardKeyView>().map { it.text }.toString(), key("r") != null)

		key("r")!!.performClick()
		key("i")!!.performClick()
		val titles = { views(activity.window.decorView).filter { it.id == R.id.tv_horizontal_item_title }.map { (it as TextView).text.toString() } }
		waitFor { titles().containsAll(found) }

		assertEquals(found.toSet(), titles().toSet())
		assertEquals("ri", server.requests.last { it.first == "video.search" }.second["q"])
	}

	/** Launches the app on the stand-in and picks the menu's search row once Home is in. */
	private fun openSearch(): TvMainActivity {
		val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
		val searchRow = { activity.findViewById<ViewGroup>(R.id.tv_menu_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty().firstOrNull { row -> row.findViewById<TextView>(R.id.tv_left_menu_text)?.text?.toString() == "Search" } }
		waitFor { activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
		// Focus on the menu expands it, so all its rows show.
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu)!!.expand()
		waitFor { searchRow() != null }
		searchRow()!!.performClick()
		return activity
	}

	private fun screens(activity: TvMainActivity): List<String> = fragments(activity.supportFragmentManager).map { it.javaClass.simpleName }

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
