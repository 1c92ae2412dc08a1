package com.vk.tv.features.author

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.vk.tv.R
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.ui.base.TvMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The author's page as the player's author link opens it (smart_tv_new_author is on in the
 * stand-in's toggles): TvAuthorFragment.AuthorScreen(group).open(activity) sends the main activity
 * an intent with the screen, the running activity takes it and shows the page, which loads the
 * owner's videos from the API (the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class TvAuthorTest {
	private lateinit var server: ApiStandInServer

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
	fun authorLinkOpensTheOwnersPageWithItsVideos() {
		val controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
		val activity = controller.get()
		val title = { activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString() }
		waitFor { title() == "Home" }

		// As TvPlayerFragment's showOwner does for a group owner (owner id -10 of the stand-in's data).
		val group = TvGroup(id = -10, name = "Nature Channel", members = 5000, image = TvImageFactory.ofSingle(TvUrl("")), subscribed = false)
		TvAuthorFragment.AuthorScreen(group).open(activity)
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		val page = { activity.supportFragmentManager.fragments.singleOrNull { it is TvAuthorFragment && it.isResumed }?.view }
		val shown = { page()?.let { texts(it) }.orEmpty() }
		waitFor { "Desert night" in shown() }

		// The header names the group; the first row holds the owner's first four videos, as video.get lists them.
		assertEquals("Nature Channel", shown().first { it.isNotBlank() })
		assertEquals(listOf("Mountain trail", "River at dawn", "Forest birds", "Desert night"), shown().filter { it in titles })
		assertEquals(listOf("video.get", "video.getAlbums"), server.calls.filter { it.startsWith("video.") }.sorted())
		controller.pause().stop().destroy()
	}

	private val titles = listOf(
		"Mountain trail", "River at dawn", "Forest birds", "Desert night", "Glacier walk", "Coral reef",
		"Autumn valley", "Storm over the sea", "Island hopping", "Waterfalls", "Northern lights", "Spring meadow",
	)

	private fun waitFor(done: () -> Boolean) {
		for (i in 0 until 100) {
			if (done()) break
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			ShadowLooper.idleMainLooper()
			Thread.sleep(100)
		}
	}

	/** Texts of views and of Compose nodes, in drawing order. */
	private fun texts(view: View): List<String> = when (view) {
		is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
		is TextView -> listOf(view.text.toString())
		is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
		else -> emptyList()
	}

	private fun nodeTexts(node: SemanticsNode): List<String> =
		node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { nodeTexts(it) }
}
