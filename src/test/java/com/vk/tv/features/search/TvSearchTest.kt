package com.vk.tv.features.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.search.presentation.TvSearchFragment
import com.vk.tv.ui.menucontainer.TvLeftMenu
import com.vk.tv.waitFor
import com.vk.tv.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer

/**
 * The new search as a user reaches it: the start's toggles from the API (the stand-in) turn
 * smart_tv_new_search on, so the menu's search row opens TvSearchFragment; the query is typed on
 * its keyboard and sent to catalog.getVideoSearchSmartTv, whose suggestions are shown.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvSearchTest {
	@get:Rule internal val app = TvLaunch()

	@Before
	fun start() {
		// Frames come at the clock's vsync times: the search field's blinking cursor animates
		// without end, and frames that each advance the clock would never let the looper idle.
		ShadowChoreographer.setPaused(true)
	}

	@Test
	fun typedQueryShowsTheSuggestionsFound() {
		val activity = app.launch().get()
		waitFor { TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH.isEnabled() }
		val searchRow = { activity.findViewById<ViewGroup>(R.id.tv_menu_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty().firstOrNull { row -> row.findViewById<TextView>(R.id.tv_left_menu_text)?.text?.toString() == "Search" } }
		// Focus on the menu expands it, so all its rows show.
		activity.findViewById<TvLeftMenu>(R.id.tv_left_menu)!!.expand()
		waitFor { searchRow() != null }
		searchRow()!!.performClick()

		val root = { views(activity.window.decorView).filterIsInstance<RootForTest>().firstOrNull() }
		val key = { text: String -> root()?.let { nodes(it.semanticsOwner.rootSemanticsNode) }?.firstOrNull { texts(it) == listOf(text) && SemanticsActions.OnClick in it.config } }
		waitFor { key("R") != null }
		assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is TvSearchFragment })
		// The keyboard shows capitals.
		for (c in listOf("R", "I")) {
			key(c)!!.config[SemanticsActions.OnClick].action!!.invoke()
			idle()
		}
		val shown = { root()?.let { r -> nodes(r.semanticsOwner.unmergedRootSemanticsNode).flatMap { texts(it) } }.orEmpty() }
		val query = { app.server.requests.lastOrNull { it.first == "catalog.getVideoSearchSmartTv" }?.second?.get("q")?.lowercase() }
		waitFor { query() == "ri" && "river" in shown() }

		// The API's suggestions for the query are shown (the results screen, features/search/results, is not built yet).
		assertTrue(shown().toString(), "river" in shown())
		assertEquals("ri", query())
	}

	private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

	private fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

	private fun views(view: View): List<View> = when (view) {
		is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
		else -> listOf(view)
	}
}
