package com.vk.tv.ui.agreement

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.vk.tv.R
import com.vk.tv.TvLaunch
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.idle
import com.vk.tv.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The agreement as the login screen opens it: its agreement button has the focus when the screen
 * appears, OK opens the agreement dialog with the focus on its close button, and OK again closes
 * it, back to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TvAgreementTest {
	@get:Rule internal val app = TvLaunch()

	@Test
	fun loginOpensTheAgreementAndCloseReturns() {
		// A TV has no touch screen: its windows are never in touch mode, so views take focus.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
		val controller = app.launch()
		val activity = controller.get()
		val screen = { type: Class<*> -> activity.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed } }
		val agreement = { screen(TVAgreementFragment::class.java) as TVAgreementFragment? }
		val pressOk = {
			val window = agreement()?.dialog?.window ?: activity.window
			window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
			window.superDispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
			idle()
		}
		activity.findViewById<View>(R.id.tv_menu_vk_login_layout)!!.performClick()
		shadowOf(activity).nextStartedActivity?.let { controller.newIntent(it) }
		waitFor { screen(TvLoginFragment::class.java) != null && app.server.authCodes.isNotEmpty() }

		pressOk()
		waitFor { agreement() != null }
		assertTrue(agreement()!!.requireView().findViewById<TextView>(R.id.tv_agreement_close_btn)!!.isFocused)

		pressOk()
		waitFor { agreement() == null }
		assertEquals(null, agreement())
		assertTrue(screen(TvLoginFragment::class.java) != null)
	}
}
