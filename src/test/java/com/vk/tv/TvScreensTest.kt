package com.vk.tv

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.vk.core.ui.tracking.UiTracking
import org.robolectric.RuntimeEnvironment
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.exit.TVExitFragment
import com.vk.tv.ui.menucontainer.TvMenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/**
 * The screens the menu opens around its sections: exit (back at the root) and the no-internet
 * screen (network lost). The device starts online, as the system reports a network with internet.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvScreensTest {
	@get:Rule internal val app = TvLaunch()
	private val cm by lazy { RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java) }

	@Before
	fun start() = goOnline()

	@Test
	fun backAtTheRootAsksAndYesFinishes() {
		val controller = app.launch()
		val activity = controller.get()
		val exitScreen = {
			// Back as the remote sends it, until the menu has nothing left to close.
			for (i in 0 until 5) {
				activity.onBackPressed()
				idle()
				shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it); break }
			}
			waitFor { current(activity) is TVExitFragment }
			current(activity) as TVExitFragment
		}

		val exit = exitScreen().requireView()
		// The question and the two buttons show their words, so yes and no can be told apart.
		assertEquals(listOf("Exit the app?", "Yes", "No"), texts(exit))
		exit.findViewById<TextView>(R.id.tv_exit_no_btn).performClick()
		waitFor { current(activity) is TvMenuFragment }
		assertFalse(activity.isFinishing)

		exitScreen().requireView().findViewById<TextView>(R.id.tv_exit_yes_btn).performClick()
		assertTrue(activity.isFinishing)
	}

	/** The open app is active (and UiTracking hears it came to the foreground); a second after it is left, it no longer is. */
	@Test
	fun openAppIsActiveAndBackgroundedAppIsNot() {
		val controller = app.launch()
		assertEquals(true to true, UiTracking.isActive() to UiTracking.trackerHub.isForeground)

		controller.pause()
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
		assertEquals(false to false, UiTracking.isActive() to UiTracking.trackerHub.isForeground)
		controller.resume()
		assertEquals(true to true, UiTracking.isActive() to UiTracking.trackerHub.isForeground)
	}

	@Test
	fun lostNetworkShowsNoInternetUntilItIsBack() {
		val controller = app.launch()
		val activity = controller.get()
		val info = cm.activeNetworkInfo
		val network = cm.activeNetwork!!
		shadowOf(cm).setActiveNetworkInfo(null)
		shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
		idle()
		controller.newIntent(shadowOf(activity).nextStartedActivity)
		waitFor { current(activity) is TvNotExistInternetFragment }
		assertTrue(current(activity) is TvNotExistInternetFragment)

		// Back online: the screen closes after the controller's 5 seconds.
		shadowOf(cm).setActiveNetworkInfo(info)
		shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
		waitFor { current(activity) is TvMenuFragment }
		assertTrue(current(activity) is TvMenuFragment)
	}

	private fun current(activity: TvMainActivity) = activity.supportFragmentManager.fragments.lastOrNull { it.isResumed }
}
