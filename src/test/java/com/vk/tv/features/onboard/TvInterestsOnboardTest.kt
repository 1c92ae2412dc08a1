package com.vk.tv.features.onboard

import com.vk.tv.TvLaunch
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.ui.infodialog.TvInfoFragment
import com.vk.tv.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The interests onboarding: the catalog of a signed-in user holds the interests block, the menu
 * opens it as a dialog, the picked topics are saved (catalog.saveSelection) and the info dialog
 * shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvInterestsOnboardTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun signedInUserPicksInterestsAndTheyAreSaved() {
		val activity = app.launchSignedIn()
		val onboard = dialog<TvInterestsOnboardFragment>(activity)!!
		assertEquals(listOf("Your interests", "Pick the topics you like", "Nature", "Travel", "Sport"), texts(onboard).filter { it.isNotEmpty() }.take(5))

		click(onboard, "Nature")
		click(onboard, "Save topics")
		waitFor { dialog<TvInfoFragment>(activity)?.let { "More Nature for you" in texts(it) } == true }

		assertTrue("More Nature for you" in texts(dialog<TvInfoFragment>(activity)!!))
		assertEquals(null, dialog<TvInterestsOnboardFragment>(activity))
		assertEquals(1, app.server.calls.count { it == "catalog.saveSelection" })
	}
}
