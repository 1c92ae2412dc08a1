package com.vk.tv.features.author

import com.vk.tv.TvLaunch
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.texts
import com.vk.tv.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The author's page as the player's author link opens it (smart_tv_new_author is on in the
 * stand-in's toggles): TvAuthorFragment.AuthorScreen(group).open(activity) sends the main activity
 * an intent with the screen, the running activity takes it and shows the page, which loads the
 * owner's videos from the API (the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvAuthorTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun authorLinkOpensTheOwnersPageWithItsVideos() {
		val controller = app.launch()
		val activity = controller.get()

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
		assertEquals(listOf("video.get", "video.getAlbums"), app.server.calls.filter { it.startsWith("video.") }.sorted())
	}

	private val titles = listOf(
		"Mountain trail", "River at dawn", "Forest birds", "Desert night", "Glacier walk", "Coral reef",
		"Autumn valley", "Storm over the sea", "Island hopping", "Waterfalls", "Northern lights", "Spring meadow",
	)
}
