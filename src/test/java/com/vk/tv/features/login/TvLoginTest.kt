package com.vk.tv.features.login

import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import com.vk.bridges.CurrentProfileHolder
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.clickables
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.texts
import com.vk.tv.ui.base.TvMainActivity
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment
import com.vk.tv.ui.logout.TvLogoutFragment
import com.vk.tv.waitFor
import org.junit.After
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * Sign-in from the menu's account row with no account: the login screen shows the short link of
 * the page where the code from the API (the stand-in) is confirmed; once the user confirms it on
 * another device, the app signs the user in (one with no section of their own: Home shows its
 * videos again), and the account row then opens logout, which signs the user out. A declined code
 * is replaced by a new one, and so is one that a pause dropped. The help icon shows the device info.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvLoginTest {
	@get:Rule internal val app = TvLaunch()
	private val server get() = app.server
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		controller = app.launch()
	}

	@After
	fun stop() {
		// The app's preferences outlive a test in this process: a user still signed in is signed out.
		if (CurrentProfileHolder.get().isAuthorized()) CurrentProfileHolder.get().logout("user")
	}

	@Test
	fun confirmedCodeSignsTheUserInAndLogoutSignsOut() {
		openAccountRow()
		waitFor { linkOf(server.authCodes.lastOrNull()) in shown() }
		assertEquals(listOf("TV1"), server.authCodes)

		// A user with no section of their own: the menu's sections are the guest's.
		server.confirmAuthCode("TV1", "2002")
		waitFor { "Olga Holm" in shown() }
		val calls = server.calls.size
		// The confirm button has the focus: the remote's OK signs in.
		pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
		waitFor { screen<TvLoginFragment>() == null && "Mountain trail" in shown() }
		assertEquals(2002L, CurrentProfileHolder.get().getUserId().value)
		// The menu is loaded again for the user, and Home with its blocks and videos.
		assertEquals(listOf("catalog.getVideoSmartTV", "catalog.getSectionBlocksLinks"), server.calls.drop(calls).filter { it.startsWith("catalog.") }.take(2))
		assertTrue(shown().containsAll(listOf("Olga", "Home", "Mountain trail")))

		// Signed in, the account row opens logout: its buttons are close, logout, cancel, agreement.
		openAccountRow()
		waitFor { screen<TvLogoutFragment>()?.view?.let { clickables(it).size } == 4 }
		clickables(screen<TvLogoutFragment>()!!.requireView())[1].config[SemanticsActions.OnClick].action!!.invoke()
		waitFor { screen<TvLogoutFragment>() == null }
		assertFalse(CurrentProfileHolder.get().isAuthorized())
		openAccountRow()
		waitFor { screen<TvLoginFragment>() != null }
		assertTrue(screen<TvLoginFragment>() != null)
	}

	@Test
	fun declinedCodeIsReplacedByANewOne() {
		openAccountRow()
		waitFor { linkOf(server.authCodes.lastOrNull()) in shown() }
		server.declineAuthCode("TV1")
		waitFor { linkOf("TV2") in shown() }

		assertEquals(listOf("TV1", "TV2"), server.authCodes)
		assertTrue(linkOf("TV1") !in shown())
	}

	@Test
	fun aCodeAskedForWhenTheScreenPausesIsAskedForAgainOnResume() {
		// Frames come at the clock's vsync times: a screen left waiting animates without end.
		ShadowChoreographer.setPaused(true)
		// The screen asks for a code and is paused before the answer reaches it (the pause drops it), then resumed.
		server.hold("auth.getAuthCode")
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { "auth.getAuthCode" in server.calls }
		controller.pause()
		controller.resume()
		server.letGo("auth.getAuthCode")
		waitFor { server.authCodes.size == 2 }

		assertEquals(listOf("TV1", "TV2"), server.authCodes)
	}

	@Test
	fun theHelpButtonShowsTheDeviceInfoUntilClosed() {
		openAccountRow()
		waitFor { linkOf(server.authCodes.lastOrNull()) in shown() }
		// The first button is the help icon at the top end.
		clickables(screen<TvLoginFragment>()!!.requireView())[0].config[SemanticsActions.OnClick].action!!.invoke()
		waitFor { activity.supportFragmentManager.findFragmentByTag(TVDeviceInfoFragment::class.java.simpleName)?.isResumed == true }
		val dialog = activity.supportFragmentManager.findFragmentByTag(TVDeviceInfoFragment::class.java.simpleName) as TVDeviceInfoFragment
		// Each line has its text: the system (fixed in the layout), the version, the maker, the model, the app's version, Close.
		val lines = texts(dialog.requireView())
		assertEquals("Android", lines[0])
		assertTrue(Build.MODEL in lines && lines.none { it.isBlank() })
		dialog.requireView().findViewById<View>(R.id.tv_device_info_close_btn).performClick()
		waitFor { activity.supportFragmentManager.findFragmentByTag(TVDeviceInfoFragment::class.java.simpleName) == null }
	}

	private fun openAccountRow() {
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		ShadowLooper.idleMainLooper()
	}

	/** The short link the stand-in gave for the sign-in page of this code. */
	private fun linkOf(code: String?): String? = server.shortLinks.entries.firstOrNull { it.key.endsWith("?code=$code") }?.value

	private fun root(): View = activity.window.decorView

	private fun shown(): List<String> = texts(root())

	private fun pressKey(code: Int) {
		activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
		activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
		ShadowLooper.idleMainLooper()
	}

	private inline fun <reified T> screen(): T? = activity.supportFragmentManager.fragments.firstOrNull { it is T && it.isResumed } as T?
}
