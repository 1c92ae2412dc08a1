package com.vk.tv.features.onboard

import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.entity.TVInfoArgModel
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
 * Topics that can't be saved (the network is lost): the onboarding closes and the error dialog
 * shows. A class of its own: the app starts once a process.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvInterestsOnboardErrorTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun topicsNotSavedShowTheError() {
		val activity = app.launchSignedIn()
		val onboard = dialog<TvInterestsOnboardFragment>(activity)!!
		click(onboard, "Travel")
		app.server.stop()
		click(onboard, "Save topics")
		waitFor { dialog<TvInfoFragment>(activity) != null }

		val info = dialog<TvInfoFragment>(activity)!!.requireArguments().getParcelable<TVInfoArgModel>("key_arguments")!!
		assertEquals(R.drawable.vk_icon_error_circle_outline_28, info.number)
		assertEquals(null, dialog<TvInterestsOnboardFragment>(activity))
		assertTrue("catalog.saveSelection" !in app.server.calls)
	}
}
