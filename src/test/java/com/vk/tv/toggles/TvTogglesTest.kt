package com.vk.tv.toggles

import com.vk.tv.TvLaunch
import com.vk.tv.base.toggles.TvAppFeatures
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
 * The start's toggles: TvApplication's FeatureManager task asks the API (the stand-in) for them
 * once the Network task has set the API up. A class of its own: the toggles are set up once a
 * process, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvTogglesTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun theStartTakesItsTogglesFromTheApi() {
		// The stand-in turns new search on; the app has it off until the API says otherwise.
		app.launch()
		waitFor { TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH.isEnabled() }

		assertTrue(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH.isEnabled())
		assertEquals(1, app.server.calls.count { it == "account.getTogglesAnonym" })
	}
}
