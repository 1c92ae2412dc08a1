package com.vk.tv.ui.agreement

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import apistandin.ApiStandIn
import apistandin.ApiStandInServer
import com.vk.tv.R
import com.vk.tv.features.login.presentation.TvLoginFragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration

/**
 * The agreement as the login screen opens it: its agreement button has the focus when the screen
 * appears, OK opens the agreement dialog with the focus on its close button, and OK again closes
 * it, back to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class TvAgreementTest {
	private lateinit var server: ApiStandInServer
	private lateinit var controller: ActivityController<TvMainActivity>
	private val activity get() = controller.get()

	@Before
	fun start() {
		server = ApiStandIn.start()
		ApiStandIn.pointAppAt(server)
		// A TV has no touch screen: its windows are never in touch mode, so views take focus.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
		controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
		waitFor { activity.findViewById<TextView>(R.id.tv_media_title)?.text?.toString() == "Home" }
	}

	@After
	fun stop() {
		controller.pause().stop().destroy()
		server.stop()
	}

	@Test
	fun loginOpensTheAgreementAndCloseReturns() {
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout).performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { screen<TvLoginFragment>() != null && server.authCodes.isNotEmpty() }

		pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
		waitFor { screen<TVAgreementFragment>() != null }
		val close = screen<TVAgreementFragment>()!!.requireView().findViewById<TextView>(R.id.tv_agreement_close_btn)
		assertTrue(close.isFocused)

		pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
		waitFor { screen<TVAgreementFragment>() == null }
		assertEquals(null, screen<TVAgreementFragment>())
		assertTrue(screen<TvLoginFragment>() != null)
	}

	private fun pressKey(code: Int) {
		val window = screen<TVAgreementFragment>()?.dialog?.window ?: activity.window
		window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
		window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
		idle()
	}

	private inline fun <reified T> screen(): T? = activity.supportFragmentManager.fragments.firstOrNull { it is T && it.isResumed } as T?

	private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

	private fun waitFor(done: () -> Boolean) {
		for (i in 0 until 100) {
			if (done()) break
			idle()
			Thread.sleep(100)
		}
	}
}
