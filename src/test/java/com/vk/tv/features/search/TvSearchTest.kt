package com.vk.tv.features.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.search.presentation.TvSearchFragment
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.goOnline
import com.vk.tv.waitFor
import com.vk.tv.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer

/**
 * The new search as a user reaches it: the start's toggles from the API (the stand-in) turn
 * smart_tv_new_search on, so the menu's search row opens TvSearchFragment; the query is typed on
 * its keyboard and sent to catalog.getVideoSearchSmartTv, whose suggestions and videos are shown;
 * a picked suggestion is searched in turn, and a found video's click opens the player on it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w960dp-h540dp-land-television") // a TV's screen
class TvSearchTest {
	@get:Rule internal val app = TvLaunch()

	@Before
	fun start() {
		// Frames come at the clock's vsync times: the search field's blinking cursor animates
		// without end, and frames that each advance the clock would never let the looper idle.
		ShadowChoreographer.setPaused(true)
		goOnline()
	}

	@Test
	@OptIn(ExperimentalComposeUiApi::class)
	fun typedQueryAndPickedSuggestionShowTheVideosFoundAndAClickPlaysOne() {
		val controller = app.launch()
		val activity = controller.get()
		waitFor { TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH.isEnabled() }
		val searchRow = { activity.findViewById<ViewGroup>(R.id.tv_menu_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty().firstOrNull { row -> row.findViewById<TextView>(R.id.tv_left_menu_text)?.text?.toString() == "Search" } }
		// Focus on the menu expands it, so all its rows show.
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu)!!.expand()
		waitFor { searchRow() != null }
		searchRow()!!.performClick()

		val root = { views(activity.window.decorView).filterIsInstance<RootForTest>().firstOrNull() }
		val key = { text: String -> root()?.let { nodes(it.semanticsOwner.rootSemanticsNode) }?.firstOrNull { text in texts(it) && SemanticsActions.OnClick in it.config } }
		val click = { text: String -> key(text)!!.config[SemanticsActions.OnClick].action!!.invoke() }
		waitFor { key("R") != null }
		assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is TvSearchFragment })
		// The keyboard shows capitals.
		for (c in listOf("R", "I")) {
			click(c)
			idle()
		}
		// Robolectric draws no frame, and Compose lays out what changed below its root in a frame's
		// draw pass (the Videos row composes its items only then): the test lays the screen out as
		// that pass does, as Compose's own test rule does.
		val shown = { root()?.let { r -> r.measureAndLayoutForTest(); nodes(r.semanticsOwner.unmergedRootSemanticsNode).flatMap { texts(it) } }.orEmpty() }
		val query = { app.server.requests.lastOrNull { it.first == "catalog.getVideoSearchSmartTv" }?.second?.get("q")?.lowercase() }
		waitFor { query() == "ri" && "Bike ride" in shown() }

		// The API's suggestions for the query are shown, and the videos it found in the Videos row.
		assertTrue(shown().toString(), "river" in shown() && shown().containsAll(listOf("River at dawn", "Spring meadow", "Bike ride")))

		// A picked suggestion becomes the query, and the videos found for it take the row.
		click("river")
		waitFor { query() == "river" && "River at dawn" in shown() && "Bike ride" !in shown() }
		assertTrue(shown().toString(), "River at dawn" in shown() && "Bike ride" !in shown())

		click("River at dawn")
		// The player opens through the activity, as the intent the click started.
		waitFor { shadowOf(activity).peekNextStartedActivity() != null }
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val player = { activity.supportFragmentManager.fragments.singleOrNull { it is TvPlayerFragment && it.isResumed }?.view }
		waitFor { player() != null }
		assertEquals("River at dawn", player()!!.findViewById<TextView>(R.id.controls_title).text.toString())
	}

	private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

	private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

	private fun views(view: View): List<View> = when (view) {
		is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
		else -> listOf(view)
	}
}
